/*
 * Reacts to audio-route broadcasts for the music service it is built with. When output is about to
 * become noisy, it pauses only if the service's headsetPause flag is set; a headset plug-in event
 * pauses without that check. Either way it acts only when the shared static media player exists
 * and is playing. It then refreshes the notification and broadcasts the app's PAUSE action. Unplug
 * and screen-on events are only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tjerkw.slideexpandable.sample.MDService;

public final class HeadsetEventReceiver extends BroadcastReceiver {

	final MDService service;

	private HeadsetEventReceiver(MDService service) {
		this.service = service;
	}

	public HeadsetEventReceiver(MDService service, byte marker) {
		this(service);
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();

		if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action))
		{
			System.out.println("ACTION_AUDIO_BECOMING_NOISY");
			// Pause playback on head phone disconnect if the user has
			// set the boolean to do so
			if (service.headsetPause)
			{
				if (MDService.mMediaPlayer != null
						&& MDService.mMediaPlayer.isPlaying())
				{
					service.pause();

					service.update_notification();

					service.sendBroadcast(new Intent()
							.setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
				}
			}
		}
		else if (Intent.ACTION_HEADSET_PLUG.equals(action))
		{
			// A missing state extra yields -1 and falls to the empty default branch.
			switch (intent.getIntExtra("state", -1))
			{
			case 0:
				System.out.println("Headset unplugged");
				break;
			case 1:
				System.out.println("Headset plugged");
				if (MDService.mMediaPlayer != null
						&& MDService.mMediaPlayer.isPlaying())
				{
					service.pause();

					service.update_notification();

					service.sendBroadcast(new Intent()
							.setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
				}
				break;
			default:
			}
		}
		else if (Intent.ACTION_SCREEN_ON.equals(action))
		{
			System.out.println("ACTION_SCREEN_ON");

		}
	}

}
