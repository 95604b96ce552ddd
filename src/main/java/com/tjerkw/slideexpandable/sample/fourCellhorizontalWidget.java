/*
 * Builds the widget's RemoteViews from the current song and the service's playing flag, then
 * pushes them to all placed instances of this provider. The static widgetEnabled flag gates the
 * work: onEnabled and onUpdate set it, onDisabled clears it, and checkEnabled recomputes it from
 * the placed widget ids; while it is false, updateWidget does nothing. onUpdate reads the song
 * from MDService only when an instance exists, so with no service the widget shows no song info.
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

/**
 * App widget provider for the four-cell horizontal (dark) layout; the same now-playing info and
 * controls as its white sibling, with its own layout and play/pause art.
 */
public class fourCellhorizontalWidget extends AppWidgetProvider {

	/**
	 * Static so it outlives the receiver objects the system creates for each broadcast; after a
	 * process restart it starts false until onUpdate or checkEnabled sets it.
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
		AudioFile currentSong = null;
		if (MDService.hasInstance()) {
			currentSong = MDService.get(context).get_currentsong();
		}
		// Set here as well, because onUpdate also arrives for widgets placed before this process
		// started, when onEnabled has not run in it.
		widgetEnabled = true;
		updateWidget(context, appWidgetManager, currentSong);
	}

	public static void checkEnabled(Context context, AppWidgetManager manager) {
		int[] ids = manager.getAppWidgetIds(new ComponentName(context, fourCellhorizontalWidget.class));
		// True exactly when at least one widget of this provider is placed: zero ids gives false.
		widgetEnabled = ids.length != 0;
	}

	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, AudioFile currentSong) {
		if (widgetEnabled) {
			// A fresh RemoteViews is sent whole, so each view state the widget needs is set on it
			// below.
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.fourcellhorizontal);
			if (currentSong == null) {
				views.setViewVisibility(R.id.widget_song_info, View.GONE);
				views.setViewVisibility(R.id.widget_album_art_default, View.GONE);
			} else {
				views.setViewVisibility(R.id.widget_song_info, View.VISIBLE);
				views.setTextViewText(R.id.widget_song_info, currentSong.getTitle());
				views.setTextViewText(R.id.widget_song_artist, currentSong.getArtist());
				// Asks for a 100 by 100 thumbnail; a null result hides the art view instead of
				// showing an empty one.
				Bitmap thumb = currentSong.getBitmapFromAlbumId(context, 100, 100);
				if (thumb == null) {
					views.setViewVisibility(R.id.widget_album_art_default, View.GONE);
				} else {
					views.setViewVisibility(R.id.widget_album_art_default, View.VISIBLE);
					views.setImageViewBitmap(R.id.widget_album_art_default, thumb);
				}
			}
			views.setImageViewResource(R.id.widget_play_pause, MDService.FLAG_PLAYING ? R.drawable.button_pause : R.drawable.button_play);

			ComponentName service = new ComponentName(context, MDService.class);
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.setAction(Intent.ACTION_MAIN);
			PendingIntent openMainActivity = PendingIntent.getActivity(context, 0, mainIntent, 0);
			views.setOnClickPendingIntent(R.id.widget_album_art_default, openMainActivity);
			views.setOnClickPendingIntent(R.id.widget_art_frame, openMainActivity);
			// All three service PendingIntents use request code 0, but their actions differ, so
			// the system keeps them as separate intents rather than merging them.
			views.setOnClickPendingIntent(R.id.widget_play_pause, PendingIntent.getService(context, 0, new Intent("com.tjerkw.slideexpandable.sample.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET").setComponent(service), 0));
			views.setOnClickPendingIntent(R.id.widget_skip_next, PendingIntent.getService(context, 0, new Intent("com.tjerkw.slideexpandable.sample.action.NEXT_SONG").setComponent(service), 0));
			views.setOnClickPendingIntent(R.id.widget_skip_prev, PendingIntent.getService(context, 0, new Intent("com.tjerkw.slideexpandable.sample.action.PREV_SONG").setComponent(service), 0));
			// Updating by component name applies the same views to every instance of this
			// provider.
			appWidgetManager.updateAppWidget(new ComponentName(context, fourCellhorizontalWidget.class), views);
		}
	}
}
