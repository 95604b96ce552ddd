/*
 * Holds the title text and the icon and thumbnail image views of one file-browser row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileBrowserViewHolder {
	public TextView title;

	public ImageView icon;

	public ImageView thumbnail;
}
