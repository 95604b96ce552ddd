package com.tjerkw.slideexpandable.sample.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore.Audio.Playlists;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;
import com.tjerkw.slideexpandable.sample.extras.draglist;

/**
 * Members of one media-store playlist in play order. Queries and changes run on the given looper's
 * thread; the new cursor is handed back to the UI thread. Each row's tag is its audio id (Long),
 * and getItemId is the member row id.
 */
public class PlaylistAdapter extends CursorAdapter implements draglist.DropListener, Handler.Callback {

	/**
	 * QUERY, MOVE and REMOVE arrive on the worker handler and CURSOR on the UI handler. Both use
	 * this handleMessage.
	 */
	private static final int MSG_QUERY = 0;
	private static final int MSG_MOVE = 1;
	private static final int MSG_REMOVE = 2;
	private static final int MSG_CURSOR = 3;

	private final Handler worker;
	private final Handler ui;
	private long playlistId;
	private boolean editable;

	public PlaylistAdapter(Context context, Looper looper) {
		// Starts with no cursor and no auto-requery. The first cursor arrives as MSG_CURSOR.
		super(context, null, false);
		worker = new Handler(looper, this);
		// Bound to the looper of the constructing thread, so the adapter must be built on the UI
		// thread.
		ui = new Handler(this);
	}

	public void setPlaylistId(long id) {
		playlistId = id;
		worker.sendEmptyMessage(MSG_QUERY);
	}

	/** In edit mode each row shows its grip. */
	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	/** Removes the member at this position (header excluded) from the playlist. */
	public void remove(int position) {
		// The member row id is read now, on the caller's thread. The removal then hits that entry
		// even if the cursor changes before the worker runs.
		worker.obtainMessage(MSG_REMOVE, Long.valueOf(getItemId(position))).sendToTarget();
	}

	/** Stores a dragged member's new place in the media store. */
	@Override
	public void drop(int from, int to) {
		// from and to are handed to moveItem as play-order positions.
		worker.obtainMessage(MSG_MOVE, from, to).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		ContentResolver resolver = mContext.getContentResolver();
		switch (msg.what) {
		// Returns before the re-query below; otherwise every new cursor would trigger another
		// query. changeCursor closes the old cursor.
		case MSG_CURSOR:
			changeCursor((Cursor) msg.obj);
			return true;
		case MSG_MOVE:
			Playlists.Members.moveItem(resolver, playlistId, msg.arg1, msg.arg2);
			break;
		case MSG_REMOVE:
			// Deletes by member row id, not audio id, so only this entry goes even if the song is
			// in the list twice. MSG_QUERY has no case and falls straight to the re-query.
			resolver.delete(Playlists.Members.getContentUri("external", playlistId), Playlists.Members._ID + "=?",
					new String[] { String.valueOf(msg.obj) });
			break;
		}
		// Every change is followed by a fresh query.
		ui.obtainMessage(MSG_CURSOR, PlaylistUtil.buildPlaylistQuery(resolver, playlistId, null)).sendToTarget();
		return true;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.playlist_row, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.title)).setText(cursor.getString(1));
		((TextView) view.findViewById(R.id.subtitle)).setText(cursor.getString(2));
		// Set both ways because rows are recycled.
		view.findViewById(R.id.playlist_grip).setVisibility(editable ? View.VISIBLE : View.GONE);
		// Column 3 is AUDIO_ID in buildPlaylistQuery's projection. Columns 1 and 2 are title and
		// artist.
		view.setTag(Long.valueOf(cursor.getLong(3)));
	}
}
