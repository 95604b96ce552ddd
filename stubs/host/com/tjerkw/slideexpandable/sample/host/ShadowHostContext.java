// Host part (Robolectric): Context.startService for MDService creates the service if it is not running and
// delivers onStartCommand, as Android would, and an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast has the media
// store stand-in index that file or folder as it is sent, so a load the app starts next finds it. Every Context
// (Activity, Service, Application) reaches ContextImpl, so this shadow of ContextImpl (listed in
// robolectric.properties) catches them all; everything else stays Robolectric's ShadowContextImpl. A start on
// the main thread runs at once; from another thread it is posted to the main looper, where Android would run it.
package com.tjerkw.slideexpandable.sample.host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import com.tjerkw.slideexpandable.sample.MDService;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = "android.app.ContextImpl")
public class ShadowHostContext extends ShadowContextImpl {
    private static int startId;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        if (name != null && name.getClassName().equals(MDService.class.getName())) {
            Runnable start = () -> {
                if (MDService.sInstance == null) {
                    startId = 0;
                    Robolectric.buildService(MDService.class, intent).create();
                }
                MDService.sInstance.onStartCommand(intent, 0, ++startId);
            };
            // On the main thread the service is created and started before startService returns;
            // Android only queues both for the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                new Handler(Looper.getMainLooper()).post(start);
            }
        }
        return name;
    }

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        // The scan runs at once, before delivery, while Android's media scanner scans later on its
        // own.
        if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && intent.getData() != null) {
            AndroidHost.scan(new File(intent.getData().getPath()));
        }
        super.sendBroadcast(intent);
    }
}
