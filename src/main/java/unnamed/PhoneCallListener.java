package unnamed;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tjerkw.slideexpandable.sample.ExternalbuttonReceiver;
import com.tjerkw.slideexpandable.sample.MDService;

public final class PhoneCallListener extends PhoneStateListener {

	final MDService service;

	private PhoneCallListener(MDService service) {
		this.service = service;
	}

	public PhoneCallListener(MDService service, byte marker) {
		this(service);
	}

	@Override
	//Called when the phone call state changes.
	public final void onCallStateChanged(int state, String incomingNumber)
	{
		ExternalbuttonReceiver.setInCall(state != TelephonyManager.CALL_STATE_IDLE);
		// Only idle, offhook and ringing are handled; any other state leaves playback as it is.
		switch (state)
		{
			// Phone is idle (no call in progress...)
		case TelephonyManager.CALL_STATE_IDLE:
			// Pause started on call so restore paused tracks
			// and notify players
			if (MDService.mMediaPlayer != null && service.shouldResume)
			{
				// Resumes only when the offhook/ringing branch below set shouldResume before
				// pausing.
				service.play();
				service.update_notification();
				service.sendBroadcast(new Intent().setAction(
						"com.tjerkw.slideexpandable.sample.action.PLAY"));
				// Cleared after resuming so a later idle state without a call pause does not
				// restart playback.
				service.shouldResume = false;
			}

			break;

			// When the call starts stop any playback
		case TelephonyManager.CALL_STATE_OFFHOOK:
		case TelephonyManager.CALL_STATE_RINGING:
			if (MDService.mMediaPlayer != null)
			{
				// Get current player state so it can be stopped
				if (MDService.mMediaPlayer.isPlaying())
				{
					// Set before pausing so the idle branch knows this pause came from a call.
					service.shouldResume = true;
					MDService.saveStateOf(service);

					service.pause();

					service.update_notification();

					service.sendBroadcast(new Intent().setAction(
							"com.tjerkw.slideexpandable.sample.action.PAUSE"));
				}

				// Widgets refresh whenever a player exists, even if nothing was playing.
				MDService.updateWidgetsOf(service);
			}
			break;
		}
	}
}
