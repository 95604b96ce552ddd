/*
 * Shows one playlist's songs in a drag-capable list whose header holds edit and delete buttons,
 * and turns taps and context-menu picks into playback actions on MDService. The playlist id and
 * title come from the launching intent through onNewIntent. The adapter gets the looper of a
 * HandlerThread started in onCreate and quit in onDestroy. The ACTION_ constants double as
 * context-menu item ids, while plain taps use the action set in onStart. Row positions count the
 * header, so they are shifted by one before reaching performAction.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tjerkw.slideexpandable.sample.adapters.PlaylistAdapter;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;
import com.tjerkw.slideexpandable.sample.extras.listviewDrag;

import java.util.ArrayList;

import unnamed.ClosePlaylistClickListener;

public class PlaylistActivity extends Activity implements DialogInterface.OnClickListener,
	OnClickListener, OnItemClickListener {
	
	/**
	 * These values also serve as context-menu item ids; only PLAY, PLAY_ALL, ENQUEUE and
	 * ENQUEUE_ALL have cases in performAction.
	 */
	public static final int ACTION_PLAY = 0;
	public static final int ACTION_ENQUEUE = 1;
	public static final int ACTION_LAST_USED = 2;
	public static final int ACTION_PLAY_ALL = 3;
	public static final int ACTION_ENQUEUE_ALL = 4;
	public static final int ACTION_NOTHING = 5;
	public static final int ACTION_EXPAND = 6;
	public static final int ACTION_PLAY_OR_ENQUEUE = 7;
	
	private boolean editing;
	private long playlistId;
	private String playlistTitle;	

	private int action;
	private PlaylistAdapter adapter;
	private listviewDrag dragList;
	private Button editButton, deleteButton;
	private Looper looper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The thread must be started before getLooper, which waits until the looper exists; the
		// adapter is given that looper.
		HandlerThread thread = new HandlerThread(getClass().getName()); 
		thread.start();
		
		setContentView(R.layout.playlist_activity);
	    
	    LinearLayout homeBtn = (LinearLayout) findViewById(R.id.playlist_home);
	    homeBtn.setOnClickListener(new ClosePlaylistClickListener(this));
		
		listviewDrag dragList = (listviewDrag)findViewById(R.id.listview);
		dragList.setOnItemClickListener(this);
		dragList.setOnCreateContextMenuListener(this);
		this.dragList = dragList;
		
		View header = LayoutInflater.from(this).inflate(R.layout.playlist_header_swipe, null);
		editButton = (Button)header.findViewById(R.id.button_access_item);
		editButton.setOnClickListener(this);
		deleteButton = (Button)header.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);
		// Added as a non-selectable header, which shifts every song row down by one position.
		dragList.addHeaderView(header, null, false);
		
		looper = thread.getLooper();
		adapter = new PlaylistAdapter(this, looper);
		dragList.setAdapter(adapter);

		// Reuses the intent handler so the first launch and later intents set the playlist the
		// same way.
		onNewIntent(getIntent());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		action = ACTION_PLAY_ALL; // hardcoded for play all

	}
	
	@Override
	public void onDestroy() {
		looper.quit();
		super.onDestroy();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// A missing playlist extra gives id 0.
		long playlistId = intent.getLongExtra("playlist", 0);
		String title = intent.getStringExtra("title");
		adapter.setPlaylistId(playlistId);
		setTitle(title);
		this.playlistId = playlistId;
		this.playlistTitle = title;
	}
	
	public void setEditing(boolean editing) {
		dragList.setEditable(editing);
		adapter.setEditable(editing);
		// The delete button is hidden while editing, and the edit button turns into Done.
		deleteButton.setVisibility(editing ? View.GONE : View.VISIBLE); 
		editButton.setText(editing ? R.string.done : R.string.edit_playlist);
		this.editing = editing;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button_access_item:
			setEditing(!editing);
			break;
		case R.id.delete_button:
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PlaylistActivity.this);
			dialogBuilder.setMessage(getResources().getString(R.string.delete_playlist,playlistTitle));
			dialogBuilder.setPositiveButton(R.string.delete_playlist, this);
			dialogBuilder.setNegativeButton(R.string.cancel, this);
			dialogBuilder.show();
			break;
			
		} 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Either button closes the dialog, but only the positive one deletes the playlist and
		// leaves the screen.
		if(which == Dialog.BUTTON_POSITIVE) {
			PlaylistUtil.deletePlaylist(getContentResolver(), playlistId);
			finish();
		}
		dialog.dismiss();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if(item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Taps are ignored while editing. Subtracting one removes the header from the position,
		// and the row's tag holds the song id.
		if(!editing) 
			performAction(action, position-1, (Long)v.getTag());
	}

	private void performAction(int action, int position, long songId) {
		MDService service;
		ArrayList<AudioFile> files;
		switch(action){
		// Both play cases stop current playback, replace the queue with the whole playlist and
		// start at the tapped position; an empty playlist leaves playback stopped.
		case ACTION_PLAY:
		case ACTION_PLAY_ALL:
            service = MDService.get(this);
            try{
            	if(service.isPlaying()){
            		service.stop();
            	}
            }catch(Exception ex){
            	ex.printStackTrace();
            }
			files = common_class.allSongsByPlayList(PlaylistActivity.this, playlistId); 
			if(files.size() > 0){
				service.setAllSongs(files);
				 service.playFile(position, true);
			}
			break;
		case ACTION_ENQUEUE:
			service = MDService.get(this);
			// Builds a one-item list from the song looked up by the row's id and appends it to the
			// service's playlist.
			files = new ArrayList<AudioFile>();
			int i;
			AudioFile audiofile =  common_class.queryAudioFileById(String.valueOf(songId), getContentResolver());
			if(audiofile != null){
				files.add(audiofile);
			}
			if(files.size() > 0){
			for(i =0;i<files.size();i++){
				service.addSongPlaylist(files.get(i));
             }
			break;
			}
			// no song found: falls through and enqueues the whole playlist
		case ACTION_ENQUEUE_ALL:
			service = MDService.get(this);
			files = common_class.allSongsByPlayList(PlaylistActivity.this, playlistId); 
			
			if(files.size() > 0){
				for(i =0;i<files.size();i++){
					service.addSongPlaylist(files.get(i));
	             }
			}
			break;
		}
	}
	
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo)menuInfo;

		Intent rowIntent = new Intent();
		rowIntent.putExtra("id", info.id);
		rowIntent.putExtra("position", info.position);
		// The intent attached to every item carries the row's id, list position and song id, which
		// onContextItemSelected reads back.
		rowIntent.putExtra("audioId", (Long)info.targetView.getTag());
		
		MenuItem item = menu.add(0, ACTION_PLAY, Menu.NONE, R.string.play);
		item.setIntent(rowIntent);
		

		item = menu.add(0, ACTION_PLAY_ALL, Menu.NONE, R.string.play_all);
		item.setIntent(rowIntent);

		item = menu.add(0, ACTION_ENQUEUE, Menu.NONE, R.string.enqueue);
		item.setIntent(rowIntent);
		item = menu.add(0, ACTION_ENQUEUE_ALL, Menu.NONE, R.string.enqueue_all);
		item.setIntent(rowIntent);
		
		// Id -1 marks the remove item and is kept apart from every action id.
		item = menu.add(0, -1, Menu.NONE, R.string.remove);
		item.setIntent(rowIntent);
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int action = item.getItemId();
		Intent rowIntent = item.getIntent();
		// The position includes the header. For the first song, position 1 gives song index 0 and,
		// with one header, adapter index 0 for removal.
		int rowPosition = rowIntent.getIntExtra("position", -1);
		int songPosition = rowIntent.getIntExtra("position", -1) -1;

		if(action == -1)
			adapter.remove(rowPosition - dragList.getHeaderViewsCount());
		else
			performAction(action, songPosition, rowIntent.getLongExtra("audioId", -1));

		return true;
	}
}
