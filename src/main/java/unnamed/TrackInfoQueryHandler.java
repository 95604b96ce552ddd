/*
 * Receives the result of an asynchronous media-store query for the track player_openwith plays and
 * copies its id, title and artist into that activity. Only the first row is read, and a column
 * index of -1 just skips that field. The display name is used only when there is no title column.
 * The cursor is closed here, and player.setNames() runs last in every case, even for a null or
 * empty cursor.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.tjerkw.slideexpandable.sample.player_openwith;

public final class TrackInfoQueryHandler extends AsyncQueryHandler {
    final player_openwith player;

    public TrackInfoQueryHandler(player_openwith player,ContentResolver cr) {
        super(cr);
        this.player=player;
    }

    // Once we have the cursor for the track we're trying to play
    @Override
    protected final void onQueryComplete(int token, Object cookie,
                                         Cursor cursor) {
        if ((cursor != null) && cursor.moveToFirst()) {
            int titleIdx = cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artistIdx = cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int audioidIdx = cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID);
            int displayNameIdx = cursor
                    .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            if (audioidIdx >= 0) {
                player_openwith.setMediaId(player, cursor.getLong(audioidIdx));
            }
            if (titleIdx >= 0) {
                String title = cursor.getString(titleIdx);
                player_openwith.getTitleView(player).setText(title);
                // The artist is set only alongside a title column; the display-name path leaves
                // the artist view as it was.
                if (artistIdx >= 0) {
                    String artist = cursor.getString(artistIdx);
                    player_openwith.getArtistView(player).setText(artist);
                }
            } else if (displayNameIdx >= 0) {
                String name = cursor.getString(displayNameIdx);
                player_openwith.getTitleView(player).setText(name);
            } else {
                // Couldn't find anything to display, what did we get?
                Log.d("player_openwith", "Cursor hav no names for us");
            }
        } else {
            Log.w("player_openwith", "cursor empty ");
        }
        // The empty-cursor case also reaches this close, since only a null cursor is skipped.
        if (cursor != null) {
            cursor.close();
        }
        player.setNames();
    }
}
