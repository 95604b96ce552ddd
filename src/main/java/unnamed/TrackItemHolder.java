/*
 * Groups the icon, subtitle and title views of one track row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class TrackItemHolder {
	public ImageView icon;
	public TextView subtitle;
	public TextView title;
}
