/*
 * Dialog-button handler that deletes the song file at position in the songPaths list it was given,
 * using the owner's activity for broadcasts and toasts. A successful delete sends a media-scanner
 * request for the path and runs a new SongListLoader to refresh the list. A failed delete shows
 * the deletion_fail toast.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

final class DeleteFileListener implements DialogInterface.OnClickListener {
    final SongListContext owner;
    private final ArrayList songPaths;
    private final int position;

    DeleteFileListener (SongListContext owner, ArrayList songPaths, int position) {
        this.owner = owner;
        this.songPaths = songPaths;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // position must be a valid index into songPaths, or get throws before any file is touched.
        File file = new File(this.songPaths.get(this.position).toString());
        if (file.delete()) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            this.owner.activity.sendBroadcast(intent);
            new SongListLoader(this.owner.activity).execute(new Object[0]);
        } else {
            Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.deletion_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
