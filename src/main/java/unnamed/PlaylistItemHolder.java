/*
 * Groups the title, icon and subtitle views of one playlist row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class PlaylistItemHolder {
	public TextView titleView;
	public ImageView iconView;
	public TextView subtitleView;
}
