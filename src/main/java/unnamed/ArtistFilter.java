/*
 * Narrows the artist list to entries whose album_name() contains the typed text, ignoring case in
 * the default locale. performFiltering reads the full list total_album_artist and returns a new
 * list. publishResults makes that list the adapter's shown list mObjects_forfilter_artist,
 * replaces the fast-scroll indexer and sections to fit it, and redraws. Android runs the first
 * step off the UI thread and the second on it.
 */
package unnamed;

import android.widget.Filter;

import com.tjerkw.slideexpandable.sample.adapters.adapter_artist;
import com.tjerkw.slideexpandable.sample.audio.album_obj;

import java.util.ArrayList;
import java.util.Locale;

public final class ArtistFilter extends Filter
{
	final adapter_artist adapter;
	private ArtistFilter( adapter_artist adapter){
			this.adapter = adapter;
	}

	// Lets the adapter reach the private constructor
	public ArtistFilter( adapter_artist adapter, byte ignored ){
			this(adapter);
	}


	@Override
	protected final FilterResults performFiltering( CharSequence constraint )
	{
		final FilterResults filterResults = new FilterResults();

		String filterString = constraint.toString().toLowerCase(Locale.getDefault());

		if (filterString == null || filterString.length() == 0)
		{
			// A copy of the full list, so the shown list and total_album_artist remain separate
			// objects even with an empty query.
			final ArrayList<album_obj> records = new ArrayList<album_obj>(adapter.total_album_artist);
			filterResults.values = records;
			filterResults.count = records.size();
		}
		else
		{
			final ArrayList<album_obj> filteredRecords = new ArrayList<album_obj>();

			for ( int i = 0; i < adapter.total_album_artist.size(); i++ )
			{
				final album_obj currentRecord = adapter.total_album_artist.get( i );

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
		adapter.mObjects_forfilter_artist = (ArrayList<album_obj>) results.values;
		// The fast-scroll index is rebuilt for the shown list, the way the constructor builds it.
		adapter_artist shown = new adapter_artist(adapter_artist.getActivity(adapter), adapter.mObjects_forfilter_artist);
		// Only the two index fields are taken from the temporary adapter, which is dropped
		// afterwards.
		adapter.indexer = shown.indexer;
		adapter.sections = shown.sections;
		adapter.notifyDataSetChanged();
	}

}
