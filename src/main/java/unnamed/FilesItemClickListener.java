/*
 * Handles a tap in the file browser. A directory row moves the browser into that directory, lists
 * its subdirectories and supported files in sorted order, records the old scroll position and
 * swaps in a new adapter. A file row stops any playback and plays the songs of the file's folder
 * through the shared playback service. Both paths read and write the fragment's state through its
 * static accessors.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_filebrowser;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.fragment_files;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class FilesItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final fragment_files filesFragment;

	public FilesItemClickListener(fragment_files fragment)
	{
		filesFragment = fragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Positions outside the adapter's current list are ignored.
		if(position >= 0 && position < fragment_files.getAdapter(filesFragment).getList().size())
		{
			ArrayList<File> entries = fragment_files.getAdapter(filesFragment).getList();
			// The entry's name is resolved against the current directory rather than taken from
			// the entry's own path.
			if((new File(fragment_files.getCurrentDir(filesFragment), entries.get(position).getName())).isDirectory())
			{
				try
				{
					fragment_files.getBackButton(filesFragment).setVisibility(View.VISIBLE);
					fragment_files.setCurrentDir(filesFragment, new File(fragment_files.getCurrentDir(filesFragment), ((File)fragment_files.getFiles(filesFragment).get(position)).getName()));
					// listFiles returns null when the directory cannot be read, and children.length
					// then throws into the catch below.
					File children[] = fragment_files.getCurrentDir(filesFragment).listFiles();
					// The shared file list is cleared and refilled in place; the new adapter built
					// below wraps this same list.
					fragment_files.getFiles(filesFragment).clear();
					int childCount = children.length;
					for(int index = 0; index < childCount; index++)
					{
						File file = children[index];
						// Subdirectories and supported files are kept unless isInaccessible
						// rejects them.
						if((file.isDirectory() || common_class.isSupportedFile(file)) && !fragment_files.isInaccessible(file))
							fragment_files.getFiles(filesFragment).add(file);
					}

					// File ordering compares pathnames, and since all entries share one parent
					// this orders them by name.
					Collections.sort(fragment_files.getFiles(filesFragment));
					// The first visible row of the directory being left is added to the
					// scroll-position list as a string.
					fragment_files.getScrollPositions().add(String.valueOf(fragment_files.getListView(filesFragment).getFirstVisiblePosition()));
					fragment_files.setAdapter(filesFragment, new adapter_filebrowser(filesFragment.getActivity(), fragment_files.getFiles(filesFragment)));
					fragment_files.getListView(filesFragment).setAdapter(fragment_files.getAdapter(filesFragment));
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
					Toast.makeText(filesFragment.getActivity(), filesFragment.getActivity().getResources().getString(R.string.pls_enable_gstorage), Toast.LENGTH_SHORT).show();
				}
			} else
			{
				MDService service = MDService.get(filesFragment.getActivity());
				try
				{
					// A failure while checking or stopping playback is only logged, so the new
					// folder still starts.
					if(service.isPlaying())
						service.stop();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				fragment_files.setCurrentFilePath(filesFragment, entries.get(position).getAbsolutePath());
				System.out.println(fragment_files.getCurrentFilePath(filesFragment));
				// getParent gives the tapped file's folder; its songs become the service's play
				// list.
				ArrayList<AudioFile> folderSongs = filesFragment.getAudioFilesOnDir(entries.get(position).getParent());
				if(folderSongs.size() > 0)
				{
					service.setAllSongs(folderSongs);
					service.playFile(fragment_files.getSelectedIndex(filesFragment), true);
				} else
				{
					Toast.makeText(filesFragment.getActivity(), filesFragment.getResources().getString(R.string.no_media_file_found), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
