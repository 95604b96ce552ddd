/*
 * Holds one list row's two icons and two text views, which package code sets directly.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    ImageView menuIcon;
    TextView titleText;
    TextView artistText;
    ImageView playingIcon;

    ViewHolder() {}
}
