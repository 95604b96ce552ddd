/*
 * Deletes one user equalizer preset. It removes the row from the spinner adapter and the matching
 * entry from the shared preset list, then rewrites that whole list as JSON in preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.tjerkw.slideexpandable.sample.equalizer.SpinAdapter;
import com.tjerkw.slideexpandable.sample.equalizer.common_eq;

public final class DeletePresetClickListener implements View.OnClickListener {
    final SpinAdapter adapter;
    private final int position;

    public DeletePresetClickListener(SpinAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        // The index is computed after the row removal. With 5 rows and position 1, the adapter now
        // holds 4, so index 4 - 1 = 3 is removed from the preset list.
        common_eq.Al_user_preset.remove(adapter.items.size() - position);
        SharedPreferences prefs = adapter.activity
                .getSharedPreferences("abynew", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(common_eq.Al_user_preset);
        editor.putString("PresetArray", json);
        // commit writes synchronously, so the stored JSON matches the in-memory list when onClick
        // returns.
        editor.commit();
    }
}
