package com.tjerkw.slideexpandable.sample.mp3trimmer;

import android.app.Activity;
import android.os.Bundle;

import com.tjerkw.slideexpandable.sample.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SongListLoader;

/**
 * Lists the saved cuts of the trimmed folder; each row can be renamed, deleted or opened in
 * AudioOptions.
 */
public class TrimmedTones extends Activity {
	public ArrayList<String> songPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trimmed_tones);
		new SongListLoader(this).execute();
	}

	/** The paths in the trimmed folder, sorted; null when the folder cannot be read. */
	public String[] getFilePaths(TrimmedTones host) {
		// listFiles is null when the folder is missing or cannot be read. Subfolders and files of
		// any kind are listed too.
		File[] files = AudioEditor.getTrimmedFolder().listFiles();
		if (files == null) {
			return null;
		}
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		// The sort is by full path, so within the folder it is by name, with upper case before
		// lower case.
		Arrays.sort(paths);
		return paths;
	}

	public List<String> toDisplayNames(List<String> paths) {
		List<String> names = new ArrayList<String>();
		for (String path : paths) {
			// Names come in the same order as the paths, so index i matches in both lists.
			names.add(new File(path).getName());
		}
		return names;
	}
}
