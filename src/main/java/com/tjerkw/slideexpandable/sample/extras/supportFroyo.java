package com.tjerkw.slideexpandable.sample.extras;

import android.annotation.TargetApi;
import android.media.AudioManager;

import com.tjerkw.slideexpandable.sample.MDService;

/**
 * Requires API 8 (audio focus); callers check the SDK level first. Focus changes are passed on to
 * the running service.
 */
@TargetApi(8)
public class supportFroyo {
	private static AudioManager.OnAudioFocusChangeListener focusListener;

	public static void createAudioFocus() {
		focusListener = new AudioManager.OnAudioFocusChangeListener() {
			@Override
			public void onAudioFocusChange(int focusChange) {
				// Focus changes that come while no service is running are dropped.
				if (MDService.sInstance != null) {
					MDService.sInstance.onAudioFocusChange(focusChange);
				}
			}
		};
	}

	public static void requestAudioFocus(AudioManager am) {
		// createAudioFocus must run first, or no listener is passed.
		am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}
}
