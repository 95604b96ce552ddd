package com.tjerkw.slideexpandable.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private File root;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The app's AsyncTasks run their background part at once; their results arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        common_class.showedrating = false;
        root = AndroidHost.setUp();
    }

    private MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static String rowText(AbsListView list, int pos, int id) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void loadShowsPagerWithFiveTabs() {
        launch();
        ViewPager pager = view(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        GridView grid = view(R.id.fragment_album_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Harbour Songs", rowText(grid, 0, R.id.title));
        assertEquals(View.VISIBLE, grid.isShown() ? View.VISIBLE : View.GONE);
        assertTrue(grid.getChildCount() > 0);
    }
}
