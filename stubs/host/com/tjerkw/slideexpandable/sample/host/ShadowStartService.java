// Host part (Robolectric): Context.startService for MDService creates the service if it is not running and
// delivers onStartCommand, as Android would. Every Context (Activity, Service, Application) reaches
// ContextImpl.startService, so this shadow of ContextImpl (listed in robolectric.properties) catches them all;
// everything else stays Robolectric's ShadowContextImpl. On the main thread it runs at once; from another
// thread it is posted to the main looper, where Android would run it.
package com.tjerkw.slideexpandable.sample.host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.tjerkw.slideexpandable.sample.MDService;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = "android.app.ContextImpl")
public class ShadowStartService extends ShadowContextImpl {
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
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                new Handler(Looper.getMainLooper()).post(start);
            }
        }
        return name;
    }
}
