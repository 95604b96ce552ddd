/*
 * Holds one row's title text, icon and container layout as public fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TrimmedViewHolder {
    public TextView title;
	public ImageView icon;
	public LinearLayout container;
}
