package com.tjerkw.slideexpandable.sample;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class will receive intents from the service so that we can properly update
 * the play/pause button.
 */
public class playbackActivity$MyReceiver3 extends BroadcastReceiver
{
	final playbackActivity activity;

	public playbackActivity$MyReceiver3(playbackActivity _a) {
		activity = _a;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Each of the three actions is matched by string, and any other intent is ignored.
		if (intent != null)
		{
			if (intent.getAction() != null && intent.getAction().equals("com.tjerkw.slideexpandable.sample.action.PLAY"))
			{
				// The service is telling us that playback has started.  Update the Play/Pause button to reflect playing status.
				playbackActivity.getPlayPauseButton(activity).setImageResource(R.drawable.ic_mp_pause_btn);
			}
			else if (intent.getAction() != null && intent.getAction().equals("com.tjerkw.slideexpandable.sample.action.PAUSE"))
			{
				// The service is telling us that playback has stopped.  Update the Play/Pause button to reflect playing status.
				playbackActivity.getPlayPauseButton(activity).setImageResource(R.drawable.ic_mp_play_btn);
			}
			else if (intent.getAction() != null && intent.getAction().equals("com.tjerkw.slideexpandable.sample.action.SONG_CHANGED"))
			{
				if (MDService.hasInstance() ) {
					final int trackNumber = MDService.get(activity).get_currentsong_position();
					// -1 means the service has no current song, so the display is left as it is.
					if (trackNumber != -1)
					{
						// The service is telling us that song has changed.  updateSongInfo() the display accordingly
						try {
							// The page listener is detached while moving the pager. Otherwise
							// onPageSelected would call playFile again for the song that just
							// started.
							playbackActivity.getViewPager(activity).setOnPageChangeListener(null);
							playbackActivity.getViewPager(activity).setCurrentItem(trackNumber, false);
							playbackActivity.getViewPager(activity).setOnPageChangeListener(activity);
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.updateSongInfo();
						playbackActivity.refreshProgress(activity);
					}
				}
			}
		}
	}
}
