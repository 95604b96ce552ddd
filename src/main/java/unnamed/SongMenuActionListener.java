/*
 * Carries out the choice made in a song's action menu, where which is the index into the options
 * array built by SongMenuListener: 0 plays this song alone, 1 plays the whole list from here, 2
 * enqueues it, 3 adds it to a playlist, 4 opens the editor, 5 shares it, 6 removes it from the
 * list, and 7 asks to confirm it as the ringtone. Song data comes from the reorder activity's list
 * at the stored position, and most actions go through the shared MDService.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.playlistReorder;

import java.io.File;

final class SongMenuActionListener implements DialogInterface.OnClickListener
{
    final SongMenuListener parent;
    private final int position;
    private final String ringtoneTitle;

    SongMenuActionListener(SongMenuListener parent, int position, String ringtoneTitle)
    {
        this.parent = parent;
        this.position = position;
        this.ringtoneTitle = ringtoneTitle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AudioFile file;
        MDService service = MDService.get(this.parent.adapter.activity);
        switch(which)
        {
            case 0:
                // Playback is stopped first so the new song list goes to an idle player; a failure
                // to stop is printed and the list is still replaced.
                try
                {
                    if(service.isPlaying())
                    {
                        service.stop();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                file = this.findAudioFile(playlistReorder.getSongs(parent.adapter.reorderActivity).get(this.position).getData());
                // The one-element list makes index 0 this song, so only this song plays.
                service.setAllSongs(new ReorderSingleSongList(this, file));
                service.playFile(0, true);
                break;
            case 1:
                dialog.cancel();

                try {
                    if(service.isPlaying()) {
                        service.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The reorder list itself is handed over, so playback starts at this row and
                // continues in the reordered order.
                service.setAllSongs(playlistReorder.getSongs(parent.adapter.reorderActivity));
                service.playFile(this.position, true);
                break;
            case 2:
                // Cases 1, 2 and 6 cancel the menu dialog themselves before they act.
                dialog.cancel();
                // A path with no media store row is skipped, but the songs are saved either way.
                file = this.findAudioFile(playlistReorder.getSongs(parent.adapter.reorderActivity)
                        .get(this.position).getData());
                if(file != null) {
                    service.addSongPlaylist(file);
                }

                service.saveSongs();
                break;
            case 3:
                file = this.findAudioFile(playlistReorder.getSongs(
                        this.parent.adapter.reorderActivity).get(this.position).getData());
                if(file != null) {
                    // The media store id is wrapped in a one-element array for add_to_plylst.
                    int[] songIds = new int[] { Integer.valueOf(file.getId()).intValue()};
                    common_class.add_to_plylst(this.parent.adapter.activity, songIds);
                }
                break;
            case 4:
                MDService playerService = MDService.get(this.parent.adapter.activity);
                // Only while playing: playPause is called, and a false result clears the
                // notification while true refreshes it.
                if(playerService.isPlaying()) {
                    if(!playerService.playPause()) {
                        playerService.clearNotification();
                    } else {
                        playerService.update_notification();
                    }
                }

                // The editor opens only for an mp3 path whose file exists; otherwise a toast names
                // the check that failed.
                if(!common_class.isMp3(playlistReorder.getSongs(this.parent.adapter.reorderActivity)
                        .get(this.position).getData())) {
                    Toast.makeText(this.parent.adapter.activity,
                            this.parent.adapter.activity.getResources().getString(R.string.mp3_only), Toast.LENGTH_LONG).show();
                } else if(!(new File(playlistReorder.getSongs(this.parent.adapter.reorderActivity)
                        .get(this.position).getData())).exists()) {
                    Toast.makeText(this.parent.adapter.reorderActivity,
                            this.parent.adapter.reorderActivity.getResources().getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
                } else {
                    // AudioEditor receives the path under the url key.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", playlistReorder.getSongs(this.parent.adapter.reorderActivity)
                            .get(this.position).getData());
                    Intent editorIntent = new Intent(this.parent.adapter.activity, AudioEditor.class);
                    editorIntent.putExtras(bundle);
                    this.parent.adapter.activity.startActivity(editorIntent);
                }
                break;
            case 5:
                Intent shareIntent = new Intent("android.intent.action.SEND");
                File shareFile = new File(playlistReorder.getSongs(parent.adapter.reorderActivity).get(this.position).getData());
                shareIntent.setType("audio/*");
                // The file is shared as a file URI with an audio MIME type through a system
                // chooser.
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(shareFile));
                this.parent.adapter.reorderActivity.startActivity(Intent.createChooser(shareIntent,
                        this.parent.adapter.reorderActivity.getResources().getString(R.string.share_with)));
                break;
            case 6:
                dialog.cancel();
                // A list holding one song is left as is, so this case never empties the list.
                if(playlistReorder.getSongs(parent.adapter.reorderActivity).size() > 1) {
                    playlistReorder.getSongs(parent.adapter.reorderActivity).remove(this.position);
                    // keep the current position pointing at the same song
                    if(this.position < playlistReorder.getCurrentPosition(parent.adapter.reorderActivity) && playlistReorder.getCurrentPosition(parent.adapter.reorderActivity) > 0) {
                        playlistReorder.setCurrentPosition(parent.adapter.reorderActivity,
                                playlistReorder.getCurrentPosition(parent.adapter.reorderActivity) - 1);
                    }

                    this.parent.adapter.notifyDataSetChanged();
                    common_class.refreshPlaybackactiviy = true;
                }
                break;
            case 7:
                // Setting the ringtone needs a second confirmation that the back key cannot
                // dismiss. OK runs ReorderRingtoneListener for this position; Cancel only closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.adapter.activity);
                builder.setTitle(this.ringtoneTitle);
                builder.setMessage(playlistReorder.getSongs(this.parent.adapter.reorderActivity)
                        .get(this.position).getTitle()).setCancelable(false).setPositiveButton(
                                              android.R.string.ok, new ReorderRingtoneListener(this, this.position)).setNegativeButton(
                                              R.string.dialog_cancel, new ReorderRingtoneCancelListener(this));
                AlertDialog confirmDialog = builder.create();
                confirmDialog.show();
                break;
        }

    }

    /**
     * Returns the MediaStore row whose _data is path, or null when none matches.
     */
    private AudioFile findAudioFile(String path) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The projection order matches the AudioFile constructor's argument order, so the column
        // indexes 0 to 8 below line up.
        String[] projection = new String[] { "_id", "artist", "album", "album_id", "track", "title", "duration", "_data", "year" };
        String selection = "_data = ?";
        Cursor cursor = parent.adapter.activity.getContentResolver().query(uri, projection, selection, new String[] { path }, "_data");
        // Only the first matching row is used, and the cursor is closed before returning in both
        // outcomes.
        AudioFile file = cursor.moveToFirst()?new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8)):null;
        cursor.close();
        return file;
    }
}
