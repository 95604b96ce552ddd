/*
 * Yes-button handler for the delete confirmation built by SongActionListener. It deletes the file
 * at the given index of the host's songPaths. On success it broadcasts a media-scanner request for
 * the removed path and starts a new SongListLoader to rebuild the list. On failure it shows only
 * the deletion_fail toast.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    final SongActionListener owner;
    private final int position;

    DeleteClickListener(final SongActionListener owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        File file = new File(this.owner.loader.host.songPaths.get(this.position).toString());
        if (file.delete()) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            this.owner.loader.host.sendBroadcast(intent);
            new SongListLoader(this.owner.loader.host).execute(new Object[0]);
        } else {
            Toast.makeText(this.owner.loader.host, this.owner.loader.host.getString(R.string.deletion_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
