/*
 * Holds the title, subtitle and icon views of one song row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class AllSongsViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
}
