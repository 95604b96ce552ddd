/*
 * Browses the device's folders in a ListView, showing subfolders and supported audio files and
 * hiding entries that are neither readable nor writable. Browsing starts at the external storage
 * root's parent when that parent can be listed. The level above the start, kept in parentDir, is a
 * boundary: going back to it calls MainActivity.doublebackexit instead of listing it. onback
 * climbs one level, rebuilds the list and restores a scroll position popped from a shared static
 * stack of strings. getAudioFilesOnDir turns one folder's audio into AudioFile objects from
 * MediaStore, recording which one matches currentFilePath.
 */
package com.tjerkw.slideexpandable.sample;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tjerkw.slideexpandable.sample.adapters.adapter_filebrowser;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.FilesBackClickListener;
import unnamed.FilesItemClickListener;

public class fragment_files extends Fragment
{
    private ListView listView;
    private View backButton;
    /**
     * Stack of list positions kept as strings; static, so every instance shares it, and each
     * onCreateView replaces it with an empty list.
     */
    private static ArrayList<String> scrollPositions;

    private File currentDir;
    /**
     * Path that marks the top of browsing; onback exits rather than showing it.
     */
    private String parentDir;
    private ArrayList<File> files;
    private adapter_filebrowser adapter;
    private String currentFilePath;
    /**
     * Position of currentFilePath within the last list built by getAudioFilesOnDir, or 0 when it
     * isn't found.
     */
    private int selectedIndex = 0;

    public static Fragment newInstance()
    {
        return new fragment_files();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_browser_files, container, false);

        listView = (ListView) view.findViewById(R.id.fragment_files_listview);
        backButton = (View) view.findViewById(R.id.fragment_files_back);

        scrollPositions = new ArrayList<String>();

        files = new ArrayList<File>();
        // Starting folder is the external storage root, before the step up below.
        String defaultfolder = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
        currentDir = new File(defaultfolder);
        parentDir = currentDir.getParent().toString();

        //Will prevent user from going up to parent folder
        try {
            // Moves up one level and records that level's parent as parentDir; going back to
            // parentDir exits instead of browsing it. A level that can't be listed is not entered.
            if (currentDir.getParentFile().listFiles() != null) {
                currentDir = new File(currentDir.getParent().toString());
                parentDir = currentDir.getParent().toString();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Keeps folders and files common_class.isSupportedFile accepts, then drops anything
        // neither readable nor writable.
        for(File item: currentDir.listFiles()) {
            if(!item.isDirectory() && !common_class.isSupportedFile(item)) {
                continue;
            }
            if(isUnreadable(item)) {
                continue;
            }
            files.add(item);
        }
        // File ordering compares path names; on Android's case-sensitive ordering, "Zeta" sorts
        // before "alpha".
        Collections.sort(files);

        backButton.setOnClickListener(new FilesBackClickListener(this));

        adapter = new adapter_filebrowser(getActivity(), files);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FilesItemClickListener(this));

        return view;
    }

    /**
     * Same test as isUnreadable, exposed publicly for other classes.
     */
    public static boolean isInaccessible(File file) {
        if(isUnreadable(file)) {
            return true;
        }
        return false;
    }

    private static boolean isUnreadable(File file) {
        // Both permissions must be missing; a file that can only be written still counts as
        // accessible.
        return !file.canRead() && !file.canWrite();
    }

    public void filter(CharSequence text) {
        if(adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Returns the audio files directly inside dirpath in MediaStore's DATA order. It also sets
     * selectedIndex, and requires currentFilePath to be non-null.
     */
    public ArrayList<AudioFile> getAudioFilesOnDir(String dirpath) {
        ArrayList<AudioFile> songList = new ArrayList<AudioFile>();

        Uri audiocontentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.ArtistColumns.ARTIST,
                MediaStore.Audio.AlbumColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.YEAR
        };
        // The LIKE prefix also matches subfolders and siblings with the same prefix: for "/m/a" it
        // returns "/m/a/x.mp3", "/m/a/b/y.mp3" and "/m/ab/z.mp3".
        Cursor audiocursor = getActivity().getContentResolver().query(audiocontentUri, projection,
                MediaStore.Audio.AudioColumns.DATA + " LIKE ?", new String[]{dirpath + '%'},
                MediaStore.Audio.AudioColumns.DATA);

        // Counts only kept rows, so selectedIndex is a position in songList, not in the cursor.
        // It starts at the folder's first song unless the tapped file is found below.
        selectedIndex = 0;
        int currentIndex = 0;
        if (audiocursor.moveToFirst()) {
            do {
                File audio = new File(audiocursor.getString(7));
                // Only files whose parent equals dirpath exactly are kept, which removes the extra
                // prefix matches from the query.
                if(!audio.getParent().equals(dirpath))
                {
                    continue;
                }
                if(currentFilePath.equals(audio.getAbsolutePath())) {
                    selectedIndex = currentIndex;
                }
                // Cursor indices follow the projection order, with 0 as _ID, 7 as DATA and 8 as
                // YEAR.
                songList.add(new AudioFile(audiocursor.getLong(0), audiocursor.getString(1),
                        audiocursor.getString(2), audiocursor.getLong(3), audiocursor.getInt(4),
                        audiocursor.getString(5), audiocursor.getLong(6), audiocursor.getString(7),
                        audiocursor.getInt(8)));
                currentIndex++;
            } while (audiocursor.moveToNext());
        }
        audiocursor.close();

        return songList;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Moves one folder up, or asks MainActivity to handle exit when the level above is parentDir.
     */
    public void onback() {
        String parentPath = currentDir.getParent().toString();
        try {
            // If the current folder's grandparent is parentDir, the move lands on the top
            // browsable level, so the back button hides and the stack clears. With parentDir "/a"
            // and currentDir "/a/b/c", the move goes to "/a/b"; a later back from there exits.
            if(currentDir.getParentFile().getParent().equals(parentDir)) {
                backButton.setVisibility(View.GONE);
                scrollPositions.clear();
            } else {
                backButton.setVisibility(View.VISIBLE);
            }
        } catch(Exception e) {
            // Near the filesystem root a null in this chain throws; the stack is then cleared and
            // browsing carries on.
            e.printStackTrace();
            scrollPositions.clear();
        }

        if(parentPath.equals(parentDir) || parentDir == null) {
            ((MainActivity) getActivity()).doublebackexit();

        } else {
            currentDir = new File(parentPath);
            File[] items = currentDir.listFiles();
            files.clear();

            // Same filter as the first listing: folders or supported files, minus unreadable ones.
            for(File item: items) {
                if(item.isDirectory() || common_class.isSupportedFile(item)) {
                    if(!isUnreadable(item)) {
                        files.add(item);
                    }
                }
            }
            Collections.sort(files);
            // A fresh adapter is built for each folder, so any filter applied to the old one is
            // dropped.
            adapter = new adapter_filebrowser(getActivity(), files);
            listView.setAdapter(adapter);

            // Pops the top saved position and scrolls there only if the new list has that many
            // rows; otherwise the entry is just discarded.
            int stackSize = scrollPositions.size();
            if(stackSize > 0) {
                int prevPosition = Integer.valueOf(scrollPositions.get(stackSize - 1));
                scrollPositions.remove((stackSize - 1));
                if(listView != null && listView.getCount() > prevPosition) {
                    listView.setSelectionFromTop(prevPosition, 0);
                }
            }
        }
    }

    public static adapter_filebrowser getAdapter(fragment_files fragment) {
        return fragment.adapter;
    }

    public static File getCurrentDir(fragment_files fragment) {
        return fragment.currentDir;
    }

    public static void setAdapter(fragment_files fragment, adapter_filebrowser adapter) {
        fragment.adapter = adapter;
    }

    public static void setCurrentDir(fragment_files fragment, File currentDir) {
        fragment.currentDir = currentDir;
    }

    /**
     * Returns the live list the adapter shows, so changes to it affect what is displayed.
     */
    public static ArrayList getFiles(fragment_files fragment) {
        return fragment.files;
    }

    public static int getSelectedIndex(fragment_files fragment) {
        return fragment.selectedIndex;
    }

    public static void setCurrentFilePath(fragment_files fragment, String currentFilePath) {
        fragment.currentFilePath = currentFilePath;
    }

    public static String getCurrentFilePath(fragment_files fragment) {
        return fragment.currentFilePath;
    }

    public static ListView getListView(fragment_files fragment) {
        return fragment.listView;
    }

    public static ArrayList getScrollPositions() {
        return scrollPositions;
    }

    public static View getBackButton(fragment_files fragment) {
        return fragment.backButton;
    }

}
