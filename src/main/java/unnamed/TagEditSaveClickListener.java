/*
 * Saves the tag edit form. When album, artist and title are non-empty, it writes the tags to the
 * file through common_class.updateMusicMetadata, asks for a media rescan, updates the media store
 * row for that path, copies the edits onto MDService's current song, sets the shared refresh flags
 * and closes the screen. When a required field is missing, it shows a toast instead. Any exception
 * is printed, and the screen stays open.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.extras.MusicMetaData;
import com.tjerkw.slideexpandable.sample.tageditactivity;

import java.io.File;
import java.io.IOException;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;

public final class TagEditSaveClickListener implements View.OnClickListener
{
    final tageditactivity activity;

    public TagEditSaveClickListener(tageditactivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        String blank = " ";

        try {
            if(this.activity.albumEdit.getText().length() > 0 && this.activity.artistEdit.getText().length() > 0 && this.activity.titleEdit.getText().length() > 0) {
                // An empty track falls back to 0, and the year falls back to 0 unless it is
                // exactly four characters: year "1999" gives 1999 and "99" gives 0. Both values
                // are parsed before anything is written, so a non-numeric track or four-character
                // year aborts with nothing saved.
                MusicMetaData metaData = new MusicMetaData(this.activity.artistEdit.getText().toString(), this.activity.albumEdit.getText().toString(), this.activity.titleEdit.getText().toString(), null, this.activity.extras.getString("path"), (int)this.activity.extras.getLong("albumid"), Integer.parseInt(this.activity.trackEdit.getText().toString().length() > 0?this.activity.trackEdit.getText().toString():"0"), Integer.parseInt(this.activity.yearEdit.getText().toString().length() == 4?this.activity.yearEdit.getText().toString():"0"));
                common_class.updateMusicMetadata(this.activity, metaData);
                String titleColumn = "title";
                String artistColumn = "artist";
                String albumColumn = "album";
                String yearColumn = "year";
                String trackColumn = "track";
                // Rows are matched by their _data path in the external audio table.
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Asks the media scanner to rescan the edited file after it has been rewritten.
                this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.activity.extras.getString("path")))));
                ContentValues values = new ContentValues();
                // Each column starts from a single-space fallback and takes the field text when it
                // is non-empty.
                String value = blank;
                if(this.activity.titleEdit.getText().toString().length() > 0) {
                    value = this.activity.titleEdit.getText().toString();
                }

                values.put(titleColumn, value);
                value = blank;
                if(this.activity.artistEdit.getText().toString().length() > 0) {
                    value = this.activity.artistEdit.getText().toString();
                }

                values.put(artistColumn, value);
                value = blank;
                if(this.activity.albumEdit.getText().toString().length() > 0) {
                    value = this.activity.albumEdit.getText().toString();
                }

                values.put(albumColumn, value);
                // The media store takes a year of four or more characters, while the file tags and
                // the current song take exactly four, so "12345" reaches only this row. A longer
                // non-numeric year throws here after the file tags were already written.
                if(this.activity.yearEdit.getText().toString().length() > 3) {
                    values.put(yearColumn, Integer.valueOf(Integer.parseInt(this.activity.yearEdit.getText().toString())));
                }

                if(this.activity.trackEdit.getText().toString().length() > 0) {
                    values.put(trackColumn, Integer.valueOf(Integer.parseInt(this.activity.trackEdit.getText().toString())));
                }

                // Only the row of the edited file is updated.
                this.activity.getContentResolver().update(uri, values, "_data = ?", new String[] { this.activity.extras.getString("path") });
                MDService service = MDService.get(this.activity);
                AudioFile currentSong = service.get_currentsong();
                // Title, album and artist are always copied to the current song; track is copied
                // only when present, and year only when it is four characters long.
                currentSong.setTitle(this.activity.titleEdit.getText().toString());
                currentSong.setAlbum(this.activity.albumEdit.getText().toString());
                currentSong.setArtist(this.activity.artistEdit.getText().toString());
                if(this.activity.trackEdit.getText().toString().length() > 0) {
                    currentSong.setTrack(Integer.parseInt(this.activity.trackEdit.getText().toString()));
                }

                if(this.activity.yearEdit.getText().toString().length() == 4) {
                    currentSong.setYear(Integer.parseInt(this.activity.yearEdit.getText().toString()));
                }

                // The changed song is handed back to the service after all the setters have run.
                service.replaceCurrentsong(currentSong);
                common_class.refreshneeded = true;
                common_class.refreshneededforlib = true;
                this.activity.finish();
            } else {
                Toast.makeText(this.activity, this.activity.getString(R.string.fill_required), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
