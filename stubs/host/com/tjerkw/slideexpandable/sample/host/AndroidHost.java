// The Robolectric host's part of what Android does for the app and Robolectric does not: the MediaStore stand-in
// provider (stubs/src .../stubs/MediaStoreProvider) registered for authority "media", external storage mounted and
// holding the library, real durations for Robolectric's MediaPlayer. Starting MDService on startService, and the
// media scan on the app's scan broadcast, are done by ShadowHostContext, listed in src/test/resources/robolectric.properties.
package com.tjerkw.slideexpandable.sample.host;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.playbackActivity;
import com.tjerkw.slideexpandable.sample.stubs.MediaStoreProvider;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public final class AndroidHost {
    /** The sample library: short tagged MP3s made for this project. */
    public static final File SAMPLE_MEDIA = new File("stubs/media");

    private static MediaStoreProvider provider;

    private AndroidHost() {
    }

    /** As {@link #setUp(File)}, with the sample library (stubs/media) placed in external storage's Music folder. */
    public static File setUp() {
        return start(SAMPLE_MEDIA, Environment.DIRECTORY_MUSIC);
    }

    /**
     * Starts the app's world afresh: external storage mounted with the folder tree dir copied into its root, the
     * MediaStore stand-in registered and indexing it, MediaPlayer told each file's real duration, and no MDService
     * running yet. Returns the external storage root.
     */
    public static File setUp(File dir) {
        return start(dir, "");
    }

    private static File start(File dir, String folder) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        copy(dir, new File(root, folder));
        // A new process: the service's statics start as the class declares them.
        MDService.sInstance = null;
        MDService.FLAG_PLAYING = false;
        MDService.issensorsetup = false;
        for (String field : new String[] {"settings", "notificationManager", "mMediaPlayer"}) {
            ReflectionHelpers.setStaticField(MDService.class, field, null);
        }
        ReflectionHelpers.setStaticField(MDService.class, "isForeground", false);
        ReflectionHelpers.setStaticField(MDService.class, "mediaPrepared", false);
        playbackActivity.setQuickActionPopup(null);
        provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        provider.scan(root);
        ShadowMediaPlayer.setMediaInfoProvider(AndroidHost::mediaInfo);
        return root;
    }

    /** Indexes a file or folder again, as the media scanner does on ACTION_MEDIA_SCANNER_SCAN_FILE. */
    public static void scan(File file) {
        provider.scan(file);
    }

    private static void copy(File from, File to) {
        Path source = from.toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.toPath().resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy " + from + " to external storage", e);
        }
    }

    /** The real duration of a data source (path, file Uri or media content Uri). */
    private static MediaInfo mediaInfo(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        File file = new File(name);
        if (name.startsWith("file:")) {
            file = new File(Uri.parse(name).getPath());
        } else if (name.startsWith("content:")) {
            Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(Uri.parse(name), new String[] { "_data" }, null, null, null);
            file = c != null && c.moveToFirst() ? new File(c.getString(0)) : null;
            if (c != null) c.close();
        }
        try {
            AudioHeader header = AudioFileIO.read(file).getAudioHeader();
            int duration = header instanceof MP3AudioHeader
                    ? (int) Math.round(((MP3AudioHeader) header).getPreciseTrackLength() * 1000) : header.getTrackLength() * 1000;
            return new MediaInfo(duration, 0);
        } catch (Exception e) {
            // As on Android, setDataSource fails with an IOException for a file that cannot be played.
            throw AndroidHost.<RuntimeException>rethrow(new IOException("cannot play " + name, e));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
