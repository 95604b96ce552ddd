/*
 * Opens the playback screen's quick-action menu and builds it only when none is stored yet. The
 * popup is kept on the activity, so later clicks reuse it and only call show, anchored to the
 * clicked view. Each item pairs an action id with a label and an icon. NowPlayingActionListener,
 * attached once when the popup is built, receives the chosen item.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.view.View;

import com.tjerkw.slideexpandable.sample.playbackActivity;
import com.tjerkw.slideexpandable.sample.quickaction.QuickActionItem;
import com.tjerkw.slideexpandable.sample.quickaction.QuickActionPopup;

public final class MenuClickListener implements View.OnClickListener {
    final playbackActivity activity;

    public MenuClickListener(playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // A null popup is the only case that builds the items; a stored popup keeps its items and
        // listener.
        if (this.activity.getQuickActionPopup() == null) {
            // The first number is the action id given to NowPlayingActionListener; the order
            // of the items below does not depend on it.
            QuickActionItem editItem = new QuickActionItem(1, this.activity.getResources().getString(R.string.queue), this.activity.getResources().getDrawable(R.drawable.queue));
            QuickActionItem addToPlaylistItem = new QuickActionItem(8, this.activity.getResources().getString(R.string.Sleeptimer), this.activity.getResources().getDrawable(R.drawable.alarm));
            QuickActionItem albumArtItem = new QuickActionItem(5, this.activity.getResources().getString(R.string.save_to_mymusic), this.activity.getResources().getDrawable(R.drawable.device_access_volume_off));
            QuickActionItem shareItem = new QuickActionItem(6, this.activity.getResources().getString(R.string.save_as_ringtone), this.activity.getResources().getDrawable(R.drawable.device_access_volume_notification));
            QuickActionItem ringtoneItem = new QuickActionItem(7, this.activity.getResources().getString(R.string.save_to_applicationfolder), this.activity.getResources().getDrawable(R.drawable.record));
            QuickActionItem tagEditItem = new QuickActionItem(4, this.activity.getResources().getString(R.string.help), this.activity.getResources().getDrawable(R.drawable.help));
            // The delete item, id 2, uses the deletealertmsg string as its label.
            QuickActionItem deleteItem = new QuickActionItem(2, this.activity.getResources().getString(R.string.deletealertmsg), this.activity.getResources().getDrawable(R.drawable.collections_share));
            QuickActionItem settingsItem = new QuickActionItem(3, this.activity.getResources().getString(R.string.settings), this.activity.getResources().getDrawable(R.drawable.action_settings));
            // The popup must be stored before the adds below, because each add fetches it back
            // through getQuickActionPopup.
            this.activity.setQuickActionPopup(new QuickActionPopup(this.activity, 1));
            // Menu order follows these calls, giving ids 1, 8, 4, 5, 2, 7, 6, 3, which differs
            // from the order the items were created in.
            this.activity.getQuickActionPopup().addActionItem(editItem);
            this.activity.getQuickActionPopup().addActionItem(addToPlaylistItem);
            this.activity.getQuickActionPopup().addActionItem(tagEditItem);
            this.activity.getQuickActionPopup().addActionItem(albumArtItem);
            this.activity.getQuickActionPopup().addActionItem(deleteItem);
            this.activity.getQuickActionPopup().addActionItem(ringtoneItem);
            this.activity.getQuickActionPopup().addActionItem(shareItem);
            this.activity.getQuickActionPopup().addActionItem(settingsItem);
            // The listener is handed this object, so its actions can reach the activity through
            // the activity field.
            this.activity.getQuickActionPopup().setOnActionItemClickListener(new NowPlayingActionListener(this));
        }
        // Runs on every click, so the menu appears whether or not it was just built.
        this.activity.getQuickActionPopup().show(v);
    }
}
