/*
 * Fills five text fields from the launching intent's extras and passes the activity to the save
 * and close listeners. Those listeners can reach the fields and extras through the public members.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import unnamed.TagEditFieldClickListener;
import unnamed.TagEditSaveClickListener;

/**
 * Tag editor for the song whose tags come in the extras (title, artist, album, track, year, path,
 * albumid). Save writes them; close leaves without saving.
 */
public class tageditactivity extends Activity {

	public EditText titleEdit, artistEdit, albumEdit, trackEdit, yearEdit;
	public Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag_editor);
		// The intent must carry extras. A missing string key leaves its field empty.
		extras = getIntent().getExtras();
		titleEdit = (EditText) findViewById(R.id.tag_title);
		artistEdit = (EditText) findViewById(R.id.tag_artist);
		albumEdit = (EditText) findViewById(R.id.tag_album);
		trackEdit = (EditText) findViewById(R.id.tag_track);
		yearEdit = (EditText) findViewById(R.id.tag_year);
		titleEdit.setText(extras.getString("title"));
		artistEdit.setText(extras.getString("artist"));
		albumEdit.setText(extras.getString("album"));
		// Track and year are read as ints, and a missing key gives 0, so the field shows the text
		// 0.
		trackEdit.setText(String.valueOf(extras.getInt("track")));
		yearEdit.setText(String.valueOf(extras.getInt("year")));
		findViewById(R.id.tag_save).setOnClickListener(new TagEditSaveClickListener(this));
		findViewById(R.id.tag_close).setOnClickListener(new TagEditFieldClickListener(this));
	}
}
