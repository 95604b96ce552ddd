/*
 * Click handler for album-art pages that flips the player's controller layout between visible and
 * invisible. INVISIBLE keeps the layout's space, and the view is looked up again on every click.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.R;

final class ToggleVisibilityListener implements View.OnClickListener {

    final AlbumArtPagerAdapter owner;

    ToggleVisibilityListener(final AlbumArtPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final View view = owner.activity.findViewById(R.id.playeractivitycontrollerlayout);
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
