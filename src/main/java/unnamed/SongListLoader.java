/*
 * Rebuilds the host's songPaths off the main thread and then binds it to the host's expandable
 * list. doInBackground keeps, in order, only the non-empty files from getFilePaths whose path ends
 * in .mp3 or .MP3. onPostExecute sets an ArrayAdapter over the host's display names for those
 * paths. It then attaches a SongActionListener for the cust1 to cust3 buttons.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.mycustomexpandable.list.ActionSlideExpandableListView;
import com.tjerkw.slideexpandable.sample.mp3trimmer.TrimmedTones;

import java.io.File;
import java.util.ArrayList;

public final class SongListLoader extends AsyncTask<Object, Object, Object> {
    final TrimmedTones host;

    public SongListLoader(TrimmedTones host) {
        this.host = host;
    }

    protected final Object doInBackground(Object... params) {
        // songPaths is replaced rather than cleared, so it stays empty when getFilePaths returns
        // null.
        this.host.songPaths = new ArrayList();
        String[] filePaths = this.host.getFilePaths(this.host);
        if (filePaths != null) {
            for (int index = 0; index < filePaths.length; index++) {
                // length() is 0 for missing files as well, so paths that no longer exist are
                // skipped. A mixed-case ending such as .Mp3 is also skipped.
                if (new File(filePaths[index]).length() > 0 && (filePaths[index].endsWith(".mp3") || filePaths[index].endsWith(".MP3"))) {
                    this.host.songPaths.add(filePaths[index]);
                }
            }
            for (int i = 0; i < this.host.songPaths.size(); i++) {
                Log.e("FileUrl", this.host.songPaths.get(i).toString());
            }
        }
        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        ActionSlideExpandableListView list = (ActionSlideExpandableListView) this.host.findViewById(R.id.list);
        String[] values = new String[20];
        for (int i = 0; i < values.length; i++) {
            values[i] = "SONG  " + i;
        }
        // The adapter is built from songPaths, so list positions line up with the indexes the
        // action handlers use.
        list.setAdapter(new ArrayAdapter(this.host, R.layout.list_item_handle_right, R.id.txt, host.toDisplayNames(this.host.songPaths)));
        list.setItemActionListener(new SongActionListener(this), R.id.cust1, R.id.cust2, R.id.cust3);
    }
}
