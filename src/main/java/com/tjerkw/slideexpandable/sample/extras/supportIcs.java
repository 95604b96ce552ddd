/*
 * Registers a lock-screen remote control client with AudioManager and later pushes playback state
 * and track metadata to it. It only registers when ExternalbuttonReceiver reports headset controls
 * are enabled. Media-button presses are then delivered as a broadcast PendingIntent aimed at that
 * receiver. registerRemote stores the client in a static field, and updateRemote reads that field.
 * updateRemote does nothing until a registration has succeeded.
 */
package com.tjerkw.slideexpandable.sample.extras;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteControlClient.MetadataEditor;

import com.tjerkw.slideexpandable.sample.ExternalbuttonReceiver;
import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

@TargetApi(14)
public class supportIcs {
	/**
	 * Stays null until registerRemote registers a client, so updateRemote is a no-op before then
	 * or when headset controls are off.
	 */
	private static RemoteControlClient remoteClient = null;

	public static void registerRemote(Context context, AudioManager am) {
		if (ExternalbuttonReceiver.useHeadsetControls(context)) {
			ExternalbuttonReceiver.registerMediaButton(context);
			Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			intent.setComponent(new ComponentName(context.getPackageName(),
					ExternalbuttonReceiver.class.getName()));
			PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(
					context, 0, intent, 0);
			// This local shadows the static field and is only published to it after registration,
			// so updateRemote never sees an unregistered client.
			RemoteControlClient remoteClient = new RemoteControlClient(
					mediaPendingIntent);
			remoteClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
					| RemoteControlClient.FLAG_KEY_MEDIA_NEXT
					| RemoteControlClient.FLAG_KEY_MEDIA_PLAY
					| RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
					| RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE);
			am.registerRemoteControlClient(remoteClient);
			supportIcs.remoteClient = remoteClient;
		}
	}

	public static void updateRemote(Context context, AudioFile audioFile) {
		RemoteControlClient remoteClient = supportIcs.remoteClient;
		if (remoteClient != null) {
			// Play or pause state comes from MDService's static FLAG_PLAYING, not from audioFile,
			// so it is updated even when audioFile is null.
			remoteClient
					.setPlaybackState(MDService.FLAG_PLAYING ? RemoteControlClient.PLAYSTATE_PLAYING
							: RemoteControlClient.PLAYSTATE_PAUSED);
			// editMetadata(true) starts from empty metadata, so a null audioFile clears the
			// artist, album, title and artwork previously shown.
			MetadataEditor metaData = remoteClient.editMetadata(true);
			if (audioFile != null) {
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
						audioFile.getArtist());
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
						audioFile.getAlbum());
				metaData.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
						audioFile.getTitle());

				Bitmap artwork = audioFile.getBitmapFromAlbumId(context, 100,
						100);
				if (artwork != null) {
					// The 100x100 album bitmap is replaced by an immutable RGB_565 copy before it
					// is handed to the editor; a null bitmap is passed through as null.
					artwork = artwork.copy(Bitmap.Config.RGB_565, false);
				}
				metaData.putBitmap(MetadataEditor.BITMAP_KEY_ARTWORK, artwork);
			}
			metaData.apply();
		}
	}
}
