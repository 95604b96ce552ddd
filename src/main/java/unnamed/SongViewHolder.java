package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class SongViewHolder.
 */
public final class SongViewHolder {
	
	/** The title and the artist. */
	public TextView title, artist;
	
	/** The icon. */
	public ImageView icon;
}
