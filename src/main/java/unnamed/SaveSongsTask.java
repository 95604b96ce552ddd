package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tjerkw.slideexpandable.sample.MDService;

/**
 * Stores the service's song list as JSON under "MyObject", where onStartCommand reloads it after
 * a restart.
 */
public final class SaveSongsTask implements Runnable {
    final MDService service;
    final Gson gson;
    final SharedPreferences.Editor editor;

    public SaveSongsTask(MDService service, Gson gson, SharedPreferences.Editor editor) {
        this.service = service;
        this.gson = gson;
        this.editor = editor;
    }

    public final void run() {
        // commit blocks until written. The list is read when this runs, so changes made before
        // then are included.
        editor.putString("MyObject", gson.toJson(MDService.getSongsOf(service))).commit();
    }
}
