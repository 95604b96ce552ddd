/*
 * Dispatches the now-playing quick-action menu by action id. Each branch works on MDService's
 * current song or opens another screen, and ids outside 1 to 8 do nothing. The activity comes from
 * owner, the MenuClickListener that holds this listener. The dialogs built here get small listener
 * objects that keep this instance as owner, so they reach the same activity through owner.owner.
 * The branches that open the audio editor, the tag editor or the image picker first pause playback
 * by clicking the play/pause button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.SettingsActivity;
import com.tjerkw.slideexpandable.sample.SettingsFragment;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.playbackActivity;
import com.tjerkw.slideexpandable.sample.quickaction.QuickActionPopup;
import com.tjerkw.slideexpandable.sample.tageditactivity;

import java.io.File;

    final class NowPlayingActionListener implements QuickActionPopup.OnActionItemClickListener {
        final MenuClickListener owner;

        NowPlayingActionListener(MenuClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onItemClick(QuickActionPopup source, int position, int actionId) {
            if (actionId == 1) {
                // open the current mp3 in the audio editor
                String currentfile = "";
                // Each branch fetches the service itself; no state is kept between menu clicks.
                MDService service = MDService.get(owner.activity);
                // With no current song the path stays empty and the not-found toast is shown.
                currentfile = service.get_currentsong() == null ? "" : service.get_currentsong().getData();
                // The mp3 test is skipped for an empty path, so that case reaches the existence
                // check instead of the mp3_only message.
                if (!currentfile.isEmpty() && !common_class.isMp3(currentfile)) {
                    Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.mp3_only),
                            Toast.LENGTH_LONG).show();
                } else {
                    File file = new File(currentfile);
                    if (file.exists()) {

                        Bundle bundle = new Bundle();
                        bundle.putString("url", currentfile);
                        // The click is sent only while playing, so a song that is already paused
                        // is left alone.
                        if (service.isPlaying()) {
                            playbackActivity.getPlayPauseButton(owner.activity).performClick();
                        }
                        owner.activity.startActivity(new Intent(owner.activity, AudioEditor.class)
                                .putExtras(bundle));
                    } else {
                        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.file_not_found),
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else if (actionId == 2) {
                // ask before deleting the current file
                String currentfile = "";
                MDService service = MDService.get(owner.activity);
                currentfile = service.get_currentsong() == null ? "" : service.get_currentsong().getData();
                File file = new File(currentfile);
                // The dialog is only offered when there is a current song whose file is still on
                // disk; otherwise a toast is shown and nothing is deleted.
                if (file.exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                    builder.setTitle(
                            owner.activity
                                    .getResources()
                                    .getString(
                                            R.string.delete_title)
                            + " ?");
                    // The message uses the title shown on screen, not the service song's title.
                    // Because the dialog is not cancelable, it closes only through OK or Cancel.
                    // OK hands the same service instance to DeleteCurrentSongListener.
                    builder.setMessage(
                            playbackActivity.getTitleText(owner.activity).getText()
                                    + " "
                                    + owner.activity
                                    .getResources()
                                    .getString(
                                            R.string.will_be_deleted))
                            .setCancelable(false)
                            .setPositiveButton(
                                    android.R.string.ok,
                                    new DeleteCurrentSongListener(this, service))
                            .setNegativeButton(
                                    R.string.dialog_cancel,
                                    new CancelDeleteListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.file_not_found),
                            Toast.LENGTH_LONG).show();
                }
            } else if (actionId == 3) {
                // open the settings
                if (Build.VERSION.SDK_INT < 11) {
                    // Before API level 11, which added preference fragments, the plain
                    // SettingsActivity is opened.
                    owner.activity.startActivity(new Intent(owner.activity,
                            SettingsActivity.class));
                } else {
                    Intent settings = new Intent(owner.activity, SettingsFragment.class);
                    // EXTRA_SHOW_FRAGMENT together with EXTRA_NO_HEADERS opens that one fragment
                    // directly, without the header list.
                    settings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsFragment.Prefs1Fragment.class.getName() );
                    settings.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                    owner.activity.startActivity(settings);
                }
            } else if (actionId == 4) {
                // open the tag editor for the current song
                String currentfile = "";
                MDService service = MDService.get(owner.activity);
                // Here the pause comes before the song lookup, so it happens even when no tag
                // editor opens afterwards.
                if (service.isPlaying()) {
                    playbackActivity.getPlayPauseButton(owner.activity).performClick();
                }
                AudioFile song = service.get_currentsong();
                if (song != null) {
                    currentfile = song.getData();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("albumartchange", false);
                    // Each getter is wrapped so that a failure stores a fallback: unknown album,
                    // track 0, year 0, unknown title or unknown artist. The first three catch only
                    // NullPointerException, while title and artist catch any Exception.
                    try {
                        bundle.putString("album", song.getAlbum());
                    } catch (NullPointerException ne) {
                        bundle.putString("album", owner.activity.getString(R.string.unknown_album));
                    }
                    try {
                        bundle.putInt("track", song.getTrack());
                    } catch (NullPointerException ne) {
                        bundle.putInt("track", 0);
                    }
                    try {
                        bundle.putInt("year", song.getYear());
                    } catch (NullPointerException ne) {
                        bundle.putInt("year", 0);
                    }
                    try {
                        bundle.putString("title", song.getTitle());
                    } catch (Exception e) {
                        bundle.putString("title", owner.activity.getString(R.string.unknown_title));
                    }
                    try {
                        bundle.putString("artist", song.getArtist());
                    } catch (Exception e) {
                        bundle.putString("artist", owner.activity.getString(R.string.unknown_artist));
                    }
                    bundle.putString("path", currentfile);
                    bundle.putLong("albumid", song.getAlbumId());
                    // The tag editor opens only for a positive album id; with 0 or less nothing
                    // happens and no message is shown.
                    if (currentfile != null
                            && song.getAlbumId() > 0) {
                        owner.activity.startActivity(new Intent(owner.activity,
                                tageditactivity.class)
                                .putExtras(bundle));
                    }
                } else {
                    // A missing current song is only reported on standard output.
                    System.out.println("song is null");
                }
            } else if (actionId == 5) {
                // pick a new album art image for the current song
                MDService service = MDService.get(owner.activity);
                if (service.isPlaying()) {
                    playbackActivity.getPlayPauseButton(owner.activity).performClick();
                }
                final AudioFile currentsong = service.get_currentsong();
                // The chosen song is stored on the activity, where clearAlbumArtCache reads it. A
                // null song is stored too, and then no picker opens.
                playbackActivity.setCurrentFile(owner.activity,currentsong);
                if (playbackActivity.getCurrentFile(owner.activity) != null) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // The picked image comes back to the activity's onActivityResult under this
                    // request code.
                    owner.activity.startActivityForResult(intent, playbackActivity.getRequestCode());
                }
            } else if (actionId == 6) {
                // share the current song file
                MDService service = MDService.get(owner.activity);
                // With no current song nothing is shared.
                if (service.get_currentsong() != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Uri.fromFile turns the path into a file URI for the receiving app.
                    File file = new File(service.get_currentsong().getData());
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(file));
                    // createChooser shows the list of target apps under the share_with title every
                    // time.
                    owner.activity.startActivity(Intent.createChooser(
                            intent,
                            owner.activity.getResources().getString(
                                    R.string.share_with)));
                }
            } else if (actionId == 7) {
                // ask before setting the current song as ringtone
                final AudioFile currentsong = MDService.get(owner.activity).get_currentsong();
                if (currentsong != null) {
                    // The message is the service song's title. The song captured now is the one
                    // CurrentSongRingtoneListener will register, even if playback moves on before
                    // OK is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                    builder.setTitle(owner.activity.getResources()
                            .getString(R.string.set_ringtone_title));
                    builder.setMessage(currentsong.getTitle())
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok,
                                    new CurrentSongRingtoneListener(this, currentsong))
                            .setNegativeButton(
                                    R.string.dialog_cancel,
                                    new CancelRingtoneListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else if (actionId == 8) {
                // add the current song to a playlist
                final AudioFile currentsong = MDService.get(owner.activity).get_currentsong();
                if (currentsong != null) {
                    // add_to_plylst takes an int array, so even a single song is wrapped in a
                    // one-element array.
                    int[] songIds = new int[1];
                    songIds[0] = Integer.valueOf(currentsong.getId());
                    common_class.add_to_plylst(owner.activity, songIds);
                }
            }

        }
    }
