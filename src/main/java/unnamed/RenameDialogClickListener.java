/*
 * Rename handler for the dialog that SongActionListener opens on a trimmed-tones list item. It
 * renames the file at position in the host's songPaths to the typed name, keeping its folder and
 * extension. A name that is already taken is refused with a toast. A successful rename shows
 * renamesuccess, inserts a MediaStore audio row for the new path, sets the host's result, requests
 * a media scan, reloads the list through a new SongListLoader and closes the dialog.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

final class RenameDialogClickListener implements View.OnClickListener {
    final SongActionListener owner;
    private final EditText nameField;
    private final int position;
    private final Dialog dialog;

    RenameDialogClickListener(SongActionListener owner, EditText nameField, final int position, final Dialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.position = position;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        // Length is checked after trim, so whitespace-only input counts as no name.
        if (this.nameField.getText().toString().trim().length() > 0) {
            File file = new File(this.owner.loader.host.songPaths.get(this.position).toString());
            // Only the file's base name is replaced; the folder and the extension are kept.
            String newFileName = new File(file.getParentFile(), this.nameField.getText().toString().trim()
                    + file.getName().substring(FilenameUtils.getBaseName(file.getName()).length())).getPath();
            // Example: renaming /tones/a.b.mp3 to x gives base name a.b of length 3, substring(3)
            // leaves .mp3, and the new path is /tones/x.mp3.
            Log.e("newfilename", newFileName);
            // An existing target is never overwritten; the platform "No" string is shown instead.
            if (new File(newFileName).exists()) {
                Toast.makeText(this.owner.loader.host, android.R.string.no, Toast.LENGTH_SHORT).show();
            } else if (file.renameTo(new File(newFileName))) {
                Toast.makeText(this.owner.loader.host, this.owner.loader.host.getString(R.string.renamesuccess), Toast.LENGTH_SHORT).show();
                // The scan intent is built here but sent only after the MediaStore insert and
                // setResult.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(newFileName)));
                long fileLength = new File(newFileName).length();
                ContentValues content = new ContentValues();
                content.put(MediaStore.MediaColumns.DATA, newFileName);
                content.put(MediaStore.MediaColumns.TITLE, this.nameField.getText().toString().trim());
                content.put(MediaStore.MediaColumns.SIZE, fileLength);
                content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                content.put(MediaStore.Audio.Media.ARTIST, "RingtoneMaker");
                // getContentUriForPath chooses the internal or external audio table from where the
                // path lies.
                Uri newUri = MediaStore.Audio.Media.getContentUriForPath(newFileName);
                Uri newSoundUri = this.owner.loader.host.getContentResolver().insert(newUri, content);
                // The result carries the inserted media URI, which may be null.
                this.owner.loader.host.setResult(Activity.RESULT_OK, new Intent().setData(newSoundUri));
                this.owner.loader.host.sendBroadcast(intent);
                // A fresh loader rebuilds songPaths from disk, so later positions match the
                // renamed list.
                new SongListLoader(this.owner.loader.host).execute(new Object[0]);
                this.dialog.dismiss();
            }
        } else {
            Toast.makeText(this.owner.loader.host, R.string.noname, Toast.LENGTH_SHORT).show();
        }
    }
}
