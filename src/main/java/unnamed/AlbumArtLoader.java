/*
 * Decodes an image file at reduced size off the main thread and writes it, with the current song's
 * tags, as that song's album art. onPreExecute shows a progress dialog first. doInBackground
 * scales the image down against the screen width, builds a MusicMetaData from the activity's
 * current file and hands it to common_class.updateMusicMetadata. onPostExecute reports the
 * outcome, sets the shared common_class refresh flags on success, closes the dialog and clears the
 * pager adapter's art cache before notifying it.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.extras.MusicMetaData;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class AlbumArtLoader extends AsyncTask<Object, Object, Object> {
    final playbackActivity activity;
    private final String artPath;
    /**
     * Created in onPreExecute and cancelled and set to null in onPostExecute, so it is non-null
     * only while the task runs.
     */
    ProgressDialog progressDialog;

    public AlbumArtLoader(playbackActivity activity, String artPath) {
        this.activity = activity;
        this.artPath = artPath;
    }

    protected final void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setTitle(this.activity.getResources().getString(R.string.saving));
        this.progressDialog.setMessage(this.activity.getResources().getString(R.string.savingtofile));
        this.progressDialog.show();
    }

    protected final Object doInBackground(Object... params) {
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first pass reads only the image bounds into bfo, so the sample size can be chosen
        // before any pixels are decoded.
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.artPath, bfo);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Both target sides are the screen width divided by 2.7, times density. For example, width
        // 1080 and density 3 give (int)(400 * 3) = 1200 pixels.
        bfo.inSampleSize = common_class.calculateInSampleSize(bfo, (int) (metrics.widthPixels / 2.7 * metrics.density), (int) (metrics.widthPixels / 2.7 * metrics.density));
        bfo.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(this.artPath, bfo);
        // A null bitmap skips the metadata write entirely.
        if (bitmap != null) {
            MusicMetaData musicMetaData = new MusicMetaData(this.activity.getCurrentFile(activity).getArtist(), this.activity.getCurrentFile(activity).getAlbum(), this.activity.getCurrentFile(activity).getTitle(), bitmap, this.activity.getCurrentFile(activity).getData(), (int) this.activity.getCurrentFile(activity).getAlbumId(), this.activity.getCurrentFile(activity).getTrack(), this.activity.getCurrentFile(activity).getYear());
            try {
                common_class.updateMusicMetadata(this.activity, musicMetaData);
            } catch (Exception e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }
        }
        // FALSE when the metadata write threw; otherwise success is checked afterwards through
        // isArtAvail.
        return Boolean.TRUE;
    }

    protected final void onPostExecute(Object result) {
        // The error toast appears when the background step returned FALSE or the current file
        // still reports no art.
        if (!Boolean.TRUE.equals(result) || !this.activity.getCurrentFile(activity).isArtAvail(this.activity)) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.savingerror), Toast.LENGTH_LONG).show();
        } else {
            common_class.refreshsmallimageinmainactivity = true;
            common_class.refreshneededforalbumfragment = true;
            common_class.changedAlbumId = String.valueOf(this.activity.getCurrentFile(activity).getAlbumId());
        }
        this.progressDialog.cancel();
        this.progressDialog = null;
        // The adapter's art cache is cleared before the pager is told its data changed.
        if (this.activity.getViewPager(activity) != null) {
            ((AlbumArtPagerAdapter) this.activity.getViewPager(activity).getAdapter()).clearAlbumArtCache();
            this.activity.getViewPager(activity).getAdapter().notifyDataSetChanged();
        }
    }
}
