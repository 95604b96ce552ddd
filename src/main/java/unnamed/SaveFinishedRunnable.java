/*
 * Runs after a cut has been written. It registers the file in the media store with its path,
 * title, size, an MP3 type and the unknown-artist string. It then broadcasts a scan request for
 * the file, shows a success toast and opens AudioOptions with the file's URI. Each of these steps
 * goes through the editor activity taken from the SaveThread.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

import java.io.File;

/**
 * After a cut is saved: adds it to the media store, asks for a scan and opens AudioOptions for it.
 */
final class SaveFinishedRunnable implements Runnable {
    private final String path;
    private final CharSequence title;
    private final File file;
    final SaveThread task;

    SaveFinishedRunnable(SaveThread task, String path, CharSequence title, File file) {
        this.task = task;
        this.path = path;
        this.title = title;
        this.file = file;
    }

    @Override
    public final void run() {
        final AudioEditor editor = task.editor;
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title.toString());
        // The length is read when run() executes, so it reflects the file as it was written; a
        // file that does not exist gives 0.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, editor.getString(R.string.unknown_artist));
        editor.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), values);
        editor.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(editor, R.string.success_notification, Toast.LENGTH_SHORT).show();
        final Bundle bundle = new Bundle();
        // AudioOptions receives a file URI string under "Uri", which TrimClickListener later turns
        // back into a plain path.
        bundle.putString("Uri", Uri.fromFile(file).toString());
        editor.startActivity(new Intent(editor, AudioOptions.class).putExtras(bundle));
    }
}
