/*
 * Groups one artist row's icon view and its two text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ArtistViewHolder {
    public ImageView iconView;

    public TextView titleView;

    public TextView subtitleView;

}
