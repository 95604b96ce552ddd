/*
 * Supplies the pages of the album-art pager, one inflated ImageView per song. The page count comes
 * from playbackActivity's song count, and each page loads the cover of the service's song at that
 * position through the shared ImageLoader. All pages share one click listener that toggles the
 * player controls. getItemPosition answers POSITION_NONE, so each notifyDataSetChanged makes the
 * pager drop and re-create its pages, which shows the right covers after a song is removed.
 * clearAlbumArtCache evicts the current song's cover from the memory cache, so the next page built
 * for that album loads the image again.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class AlbumArtPagerAdapter extends PagerAdapter {

    final MDService service;
    View.OnClickListener clickListener;
    final playbackActivity activity;

    /**
     * constructor for AlbumArtPagerAdapter
     *
     * @param activity playbackactivity
     */
    private AlbumArtPagerAdapter(playbackActivity activity) {
        super();
        this.activity = activity;
        // The service is looked up once, so every page reads its song from this one instance.
        service = MDService.get(activity);
        // One listener object is shared by every page this adapter creates.
        clickListener = new ToggleVisibilityListener(this);
    }

    /**
     * The byte argument is never read; this constructor only opens the private one to callers.
     */
    public AlbumArtPagerAdapter(playbackActivity activity, byte ignored) {
        this(activity);
    }

    public final void clearAlbumArtCache() {
        // Nothing is evicted unless both the loader and a current file exist. The key built here
        // must match the URI used in instantiateItem, the same prefix plus the album id, or the
        // wrong entry is targeted.
        if (ImageLoader.getInstance() != null && playbackActivity.getCurrentFile(activity) != null) {
            MemoryCacheUtils.removeFromCache("content://media/external/audio/albumart/" + playbackActivity.getCurrentFile(activity).getAlbumId(), ImageLoader.getInstance().getMemoryCache());
        }
    }

    @Override
    public final int getCount() {
        return playbackActivity.getSongCount();
    }

    @Override
    public final void startUpdate(final View container) {

    }

    @Override
    public final Object instantiateItem(final View container, final int position) {
        final ImageView pageView = (ImageView) activity.getLayoutInflater().inflate(R.layout.album_art_page, null);
        pageView.setOnClickListener(clickListener);
        // While paused, the page is still created and added, but with no image loaded.
        if (!playbackActivity.isPaused(activity)) {
            // A null entry for this position leaves the page blank instead of throwing.
            final AudioFile entry = service.get_currentsong_bypos(position);
            if (entry != null) {
                ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + entry.getAlbumId(), pageView);
            }
        }
        final ViewPager pager = (ViewPager) container;
        pager.addView(pageView, 0);
        return pageView;
    }

    @Override
    public final void destroyItem(final View container, final int position,
                                  final Object object) {
        // A failed cast or removal is only printed, so destroying a page never throws out of the
        // pager.
        try {
            final View view = (View) object;
            final ViewPager pager = (ViewPager) container;
            pager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isViewFromObject(final View container, final Object object) {

        // Reference comparison works because instantiateItem returns the page view itself as the
        // key object.
        return container == ((ImageView) object);
    }

    @Override
    public final void finishUpdate(final View container) {

    }

    @Override
    public final void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {

    }

    @Override
    public final Parcelable saveState() {

        return null;
    }

    @Override
    public final int getItemPosition(Object object) {

        return POSITION_NONE;
    }
}
