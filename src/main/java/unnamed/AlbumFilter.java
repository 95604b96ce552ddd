/*
 * Narrows the album list to entries whose album name contains the typed text, ignoring case, and
 * shows the result. performFiltering reads the adapter's full list total_album and returns a new
 * list. publishResults then makes that list the adapter's shown list mObjects_forfilter_album and
 * redraws. Android's Filter runs the first step off the UI thread and the second on it.
 */
package unnamed;

import android.widget.Filter;

import com.tjerkw.slideexpandable.sample.adapters.adapter_album;
import com.tjerkw.slideexpandable.sample.audio.album_obj;

import java.util.ArrayList;
import java.util.Locale;

public final class AlbumFilter extends Filter
{
	final adapter_album adapter;
	private AlbumFilter( adapter_album adapter){
			this.adapter = adapter;
	}

	// Lets the adapter reach the private constructor
	public AlbumFilter( adapter_album adapter, byte ignored ){
			this(adapter);
	}


	@Override
	protected final FilterResults performFiltering( CharSequence constraint )
	{
		final FilterResults filterResults = new FilterResults();

		String filterString = constraint.toString().toLowerCase(Locale.getDefault());

		if (filterString == null || filterString.length() == 0)
		{
			// A copy rather than total_album itself, so the shown list and the full list stay
			// separate objects.
			final ArrayList<album_obj> records = new ArrayList<album_obj>(adapter.total_album);
			filterResults.values = records;
			filterResults.count = records.size();
		}
		else
		{
			final ArrayList<album_obj> filteredRecords = new ArrayList<album_obj>();

			for ( int i = 0; i < adapter.total_album.size(); i++ )
			{
				final album_obj currentRecord = adapter.total_album.get( i );

				// Both sides are lowercased in the default locale, so "bey" matches "Abbey Road".
				if ( currentRecord.album_name().toLowerCase(Locale.getDefault()).contains( filterString ) )
				{
					filteredRecords.add( currentRecord );
				}

				
			}
			filterResults.values = filteredRecords;
			filterResults.count = filteredRecords.size();
		}

		return filterResults;
	}

	@SuppressWarnings ( "unchecked" )
	@Override
	protected final void publishResults( CharSequence constraint, FilterResults results )
	{
		adapter.mObjects_forfilter_album = (ArrayList<album_obj>) results.values;
		adapter.notifyDataSetChanged();
	}

}
