/*
 * Saves the current equalizer slider positions as a named user preset when the dialog's confirm
 * button is pressed. The typed name is stored on the activity. An empty name shows a prompt toast
 * and keeps the dialog open. Otherwise each band slider's progress is recorded, the preset is
 * appended to the shared preset list, its name goes first in the activity's name list, and the
 * whole list is rewritten as JSON under PresetArray.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;
import com.tjerkw.slideexpandable.sample.equalizer.PresetArray;
import com.tjerkw.slideexpandable.sample.equalizer.common_eq;
import com.tjerkw.slideexpandable.sample.extras.VerticalSeekBar;

import java.util.ArrayList;

final class SavePresetConfirmListener implements View.OnClickListener {
    final SavePresetClickListener owner;
    private final EditText nameField;
    private final Dialog dialog;

    SavePresetConfirmListener(SavePresetClickListener owner, EditText nameField, Dialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        EQActivity.setPresetName(owner.activity, nameField.getText().toString());
        if (!EQActivity.getPresetName(owner.activity).isEmpty()) {
            // Store the current progress of every band as the preset's levels
            ArrayList<String> levelList = new ArrayList<>();
            for (int i = 0; i < EQActivity.getBandSeekBars(owner.activity).size(); i++) {
                VerticalSeekBar bandSeekbar = EQActivity.getBandSeekBars(owner.activity).get(i);
                // The values are the raw slider progress, kept as strings in band order, not
                // equalizer levels.
                levelList.add(String.valueOf(bandSeekbar.getProgress()));
            }
            PresetArray preset = new PresetArray(EQActivity.getPresetName(owner.activity), levelList);

            // The preset list gains the entry at its end while the names list gains it at index 0,
            // so the two lists run in opposite order.
            common_eq.Al_user_preset.add(preset);
            EQActivity.getPresetNames(owner.activity).add(0, preset.name);
            EQActivity.getPresetAdapter(owner.activity).notifyDataSetChanged();
            SharedPreferences.Editor editor = EQActivity.getPrefs(owner.activity).edit();
            Gson gson = new Gson();
            String json = gson.toJson(common_eq.Al_user_preset);
            editor.putString("PresetArray", json);
            // commit writes synchronously, so the preferences hold the new preset before the toast
            // and dismiss.
            editor.commit();

            Toast.makeText(owner.activity.getApplicationContext()
                    , owner.activity.getString(R.string.savedText), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            Toast.makeText(owner.activity.getApplicationContext()
                    , owner.activity.getString(R.string.enter_name), Toast.LENGTH_SHORT).show();
        }
    }
}
