/*
 * Rename handler for a song dialog opened from a SongListContext. It renames the file at the given
 * list position to the typed name and registers the new file with the media store. A name that
 * matches an existing file is refused with a toast. After a successful rename it inserts a
 * MediaStore row, sets the activity result, requests a media scan, reloads the list with a new
 * SongListLoader and closes the dialog.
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
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

final class RenameClickListener implements View.OnClickListener {
    final SongListContext owner;
    private final EditText nameField;
    private final ArrayList songPaths;
    private final int position;
    private final Dialog dialog;

    RenameClickListener(final SongListContext owner, EditText nameField, ArrayList songPaths, int position, final Dialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.songPaths = songPaths;
        this.position = position;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        // An empty or blank field only shows the noname toast.
        if (this.nameField.getText().toString().trim().length() > 0){
            File file = new File(this.songPaths.get(this.position).toString());
            // Only the base name of the file is replaced; the folder and the extension are kept.
            String newFileName = new File(file.getParentFile(), this.nameField.getText().toString().trim()
                    + file.getName().substring(FilenameUtils.getBaseName(file.getName()).length())).getPath();
            // Example: for /music/song.mp3 and the input " tone ", the base name song has length
            // 4, substring(4) keeps .mp3, and the new path is /music/tone.mp3.
            Log.e("newfilename", newFileName);
            // An existing target is never overwritten. The toast shows the platform's "No" string.
            if(new File(newFileName).exists()){
                Toast.makeText(this.owner.activity, android.R.string.no, Toast.LENGTH_SHORT).show();
            }else {
                // If renameTo returns false, nothing is shown and the dialog stays open.
                if (file.renameTo(new File(newFileName))) {
                    Toast.makeText(this.owner.activity, this.owner.activity.getString(android.R.string.ok), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(newFileName)));
                    long fileLength = new File(newFileName).length();
                    ContentValues content = new ContentValues();
                    // The row holds the new path, the trimmed input as title, the file size, an
                    // audio/mpeg type and a fixed artist value.
                    content.put(MediaStore.MediaColumns.DATA, newFileName);
                    content.put(MediaStore.MediaColumns.TITLE, this.nameField.getText().toString().trim());
                    content.put(MediaStore.MediaColumns.SIZE, fileLength);
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                    content.put(MediaStore.Audio.Media.ARTIST, "RingtoneMaker");
                    Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(newFileName);
                    Uri newUri = this.owner.activity.getContentResolver().insert(contentUri, content);
                    // newUri is null when the insert fails, and the result intent then carries no
                    // data.
                    this.owner.activity.setResult(Activity.RESULT_OK, new Intent().setData(newUri));
                    owner.activity.sendBroadcast(intent);
                    new SongListLoader(this.owner.activity).execute(new Object[0]);
                    this.dialog.dismiss();
                }
            }
        } else {
            Toast.makeText(this.owner.activity, R.string.noname, Toast.LENGTH_SHORT).show();
        }
    }
}
