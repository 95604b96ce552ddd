/*
 * Launches the sample app once under Robolectric and reports what it shows, without asserting
 * anything. It takes the storage root from AndroidHost and builds MainActivity through its full
 * lifecycle. It then alternates short real sleeps with main-looper idling until the activity's
 * load task reports FINISHED. Finally it walks the decor view depth-first for on-screen text and
 * draws the view into a bitmap, which native graphics mode renders as real pixels.
 */
package com.tjerkw.slideexpandable.sample.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (run on demand, not by the default test run): the host's part with the sample library, or the folder
 * named by -Dlibrary=..., MainActivity launched and resumed with MDService running, then the main screen's visible
 * texts printed and a screenshot written to target/start.png (or -Dscreenshot=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String library = System.getProperty("library");
        File root = library == null ? AndroidHost.setUp() : AndroidHost.setUp(new File(library));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for at most 1000 rounds of at least 10 ms each. The load task may not exist yet
        // right after setup, so null counts as not finished, and the loop ends early once the
        // status is FINISHED.
        for (int i = 0; i < 1000 && (MainActivity.getLoadTask(activity) == null
                || MainActivity.getLoadTask(activity).getStatus() != AsyncTask.Status.FINISHED); i++) {
            idle();
        }
        // Twenty more rounds let the main thread handle what the finished task posted before the
        // screen is read.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        MDService.get(activity);
        // Runs whatever the service lookup posted, so the state printed next reflects it.
        idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("External storage: " + root);
        System.out.println("MDService running: " + MDService.hasInstance() + ", songs: " + MDService.sInstance.songCount());
        System.out.println("Visible texts on the main screen:");
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/start.png")).getAbsoluteFile();
        // Creates the parent folder so the stream below can create the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "): " + png);
    }

    /** Lets background tasks run and the main looper handle what they post. */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A view that is not shown or has no visible area ends the walk for its whole subtree. Only
     * non-empty TextView texts (buttons included) are printed, in tree order.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
