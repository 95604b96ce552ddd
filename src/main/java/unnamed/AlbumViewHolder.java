/*
 * Groups the two image views and two text views of one album row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {
    public ImageView coverView;

    public ImageView menuView;

    public TextView titleView;

    public TextView subtitleView;

}
