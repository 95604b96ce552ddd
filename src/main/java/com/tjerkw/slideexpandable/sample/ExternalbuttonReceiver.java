package com.tjerkw.slideexpandable.sample;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

/**
 * Receives headset and Bluetooth media buttons (and the lock-screen client's keys) and turns them
 * into the service's own actions. Active only while the "media_button" preference is on and no
 * call is in progress.
 */
public class ExternalbuttonReceiver extends BroadcastReceiver {

	/**
	 * Static and set only through setInCall. While true, processKey returns false for every key.
	 */
	private static boolean inCall = false;

	public static boolean useHeadsetControls(Context context) {
		// Defaults to true, so headset controls are on until the user turns the preference off.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("media_button", true);
	}

	public static void registerMediaButton(Context context) {
		if (useHeadsetControls(context)) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			am.registerMediaButtonEventReceiver(new ComponentName(context.getPackageName(), ExternalbuttonReceiver.class.getName()));
		}
	}

	/**
	 * Does not check the preference, so reloadPreference can switch the receiver off after the
	 * preference is cleared.
	 */
	public static void unregisterMediaButton(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.unregisterMediaButtonEventReceiver(new ComponentName(context.getPackageName(), ExternalbuttonReceiver.class.getName()));
	}

	public static void reloadPreference(Context context) {
		if (useHeadsetControls(context)) {
			registerMediaButton(context);
		} else {
			unregisterMediaButton(context);
		}
	}

	public static void setInCall(boolean value) {
		inCall = value;
	}

	/**
	 * Called for both the down and the up event of a key: only the first down acts, but both are
	 * reported handled so the key does not fall through.
	 */
	public static boolean processKey(Context context, KeyEvent event) {
		// Returning false leaves the key unhandled, so onReceive does not abort the broadcast and
		// other receivers still get it.
		if (event == null || inCall || !useHeadsetControls(context)) {
			return false;
		}
		String action;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			action = "com.tjerkw.slideexpandable.sample.action.TOGGLE_PLAYBACK_NOTIFICATION";
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			action = "com.tjerkw.slideexpandable.sample.action.NEXT_SONG";
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			action = "com.tjerkw.slideexpandable.sample.action.PREV_SONG";
			break;
		default:
			return false;
		}
		// Only the first down starts the service. The up event and auto-repeats would otherwise
		// fire the action again, toggling playback twice or skipping several songs.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			// The explicit component sends the action to MDService only.
			context.startService(new Intent(action).setComponent(new ComponentName(context, MDService.class)));
		}
		return true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// abortBroadcast is only meaningful for ordered broadcasts. A handled key stops
			// receivers further down the order.
			if (processKey(context, event) && isOrderedBroadcast()) {
				abortBroadcast();
			}
		}
	}
}
