/*
 * Draws the home-screen widget laid out by R.layout.fourcellhorintalwhite: song title, artist,
 * album thumbnail, and play/pause, next and previous buttons that send intents to MDService. A
 * static flag, shared by all calls, records whether any instance of the widget exists. onEnabled,
 * onDisabled, onUpdate and checkEnabled set that flag, and updateWidget does nothing while it is
 * false. onUpdate reads the current song from MDService when MDService.hasInstance() reports one,
 * then pushes one RemoteViews set to every placed instance of this provider.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

public class fourCellhorintalwhiteWidget extends AppWidgetProvider {
	
	/**
	 * Static so the service-side callers of updateWidget see the same value; it resets to false
	 * whenever the process starts again.
	 */
	private static boolean widgetEnabled = false;
	@Override
	public void onEnabled(Context context) {
		widgetEnabled = true;
	}
	
	@Override
	public void onDisabled(Context context) {
		widgetEnabled = false;
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Stays null when MDService has no instance, and updateWidget then shows the controls
		// without song info.
		AudioFile currentSong = null;
		Boolean isPlaying = false;
		if(MDService.hasInstance()) {
			MDService service = MDService.get(context);
			currentSong = service.get_currentsong();
			isPlaying = service.isPlaying();
		}
		// Set here too, so the updateWidget check below can't skip drawing a widget the host asks
		// to update.
		widgetEnabled = true;
		updateWidget(context, appWidgetManager, currentSong);
	}
	
	/**
	 * Checks to see if there is any active instances of this widget.
	 * If there aren't any, it sets widgetEnabled to false.
	 */
	public static void checkEnabled(Context context, AppWidgetManager manager) {
		// The host lists every placed instance of this provider; an empty array means none are
		// left and later updates are skipped.
		int[] ids = manager.getAppWidgetIds(new ComponentName(context, fourCellhorintalwhiteWidget.class));
		widgetEnabled = ids.length != 0;
	}
	
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, AudioFile currentSong) {
		if(widgetEnabled) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.fourcellhorintalwhite);
			// The play/pause icon comes from the service's static FLAG_PLAYING, not from any state
			// passed in by the caller.
			Boolean isPlaying = MDService.FLAG_PLAYING;
			if(currentSong == null) { //no NowPlaying
				views.setViewVisibility(R.id.widget_play_pause, View.VISIBLE);
				views.setViewVisibility(R.id.widget_skip_next, View.VISIBLE);
				views.setViewVisibility(R.id.widget_song_info, View.GONE);
				// With no song, the album art view is hidden as well, so the frame around it is
				// the only tap target that opens MainActivity.
				views.setViewVisibility(R.id.widget_album_art_default, View.GONE);
			} else { //We have something in NowPlaying
				views.setViewVisibility(R.id.widget_play_pause, View.VISIBLE);
				views.setViewVisibility(R.id.widget_skip_next, View.VISIBLE);
				views.setViewVisibility(R.id.widget_song_info, View.VISIBLE);
				// Title goes into widget_song_info, and artist into widget_song_artist, whose
				// visibility is left as the layout sets it.
				views.setTextViewText(R.id.widget_song_info, currentSong.getTitle());
				views.setTextViewText(R.id.widget_song_artist, currentSong.getArtist());
				// Asks for a 100 by 100 thumbnail; a null result hides the art view instead of
				// leaving an old bitmap in it.
				Bitmap thumb = currentSong.getBitmapFromAlbumId(context, 100, 100);
				if(thumb == null) { //No image -> hide album art
					views.setViewVisibility(R.id.widget_album_art_default, View.GONE);
				} else { //We found an image
					views.setViewVisibility(R.id.widget_album_art_default, View.VISIBLE);
					views.setImageViewBitmap(R.id.widget_album_art_default, thumb);
				}
			}
			// Pause is shown while playing and play otherwise, so the button offers the opposite
			// action.
			int resource = R.drawable.play_white;
			if (isPlaying) {
				resource = R.drawable.pause_white;
			}
			views.setImageViewResource(R.id.widget_play_pause, resource);
			
			//FOR CONTROLS
			ComponentName service = new ComponentName(context, MDService.class);
			// Link the buttons to their intents
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.setAction(Intent.ACTION_MAIN);
			PendingIntent openMainActivity = PendingIntent.getActivity(context, 0, mainIntent, 0);
			views.setOnClickPendingIntent(R.id.widget_album_art_default, openMainActivity);
			views.setOnClickPendingIntent(R.id.widget_art_frame, openMainActivity);
			// All three service intents use request code 0, but their actions differ, so Android
			// treats them as distinct PendingIntents rather than reusing one.
			views.setOnClickPendingIntent(R.id.widget_play_pause,  PendingIntent.getService(context, 0, new Intent("com.tjerkw.slideexpandable.sample.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET").setComponent(service), 0));
			views.setOnClickPendingIntent(R.id.widget_skip_next, PendingIntent.getService(context, 0, new Intent("com.tjerkw.slideexpandable.sample.action.NEXT_SONG").setComponent(service), 0));
			views.setOnClickPendingIntent(R.id.widget_skip_prev, PendingIntent.getService(context, 0, new Intent("com.tjerkw.slideexpandable.sample.action.PREV_SONG").setComponent(service), 0));
			// Updating by ComponentName replaces the views of every instance of this provider at
			// once.
			appWidgetManager.updateAppWidget(new ComponentName(context, fourCellhorintalwhiteWidget.class), views);
		}
	}
}
