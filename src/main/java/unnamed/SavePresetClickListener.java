/*
 * Opens a dialog that asks for a new equalizer preset name and hands the confirm button to
 * SavePresetConfirmListener.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;

public final class SavePresetClickListener implements View.OnClickListener {
    final EQActivity activity;

    public SavePresetClickListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The activity's stored preset name is reset before asking; the confirm listener then
        // overwrites it with the typed text.
        EQActivity.setPresetName(activity, "");

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.edittext_dialog);

        EditText nameField = (EditText) dialog.findViewById(R.id.changeText);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_input);
        // The dialog is not dismissed here; the confirm listener closes it only after a non-empty
        // name is saved.
        dialogButton.setOnClickListener(new SavePresetConfirmListener(this, nameField, dialog));

        dialog.show();
    }
}
