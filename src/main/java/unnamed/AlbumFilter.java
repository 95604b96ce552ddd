package unnamed;

import android.widget.Filter;

import com.tjerkw.slideexpandable.sample.adapters.adapter_album;
import com.tjerkw.slideexpandable.sample.audio.album_obj;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters albums by name against the full list kept in the adapter.
 */
public final class AlbumFilter extends Filter
{
	final adapter_album adapter;
	private AlbumFilter( adapter_album adapter_a){
			adapter = adapter_a;
	}

	// Lets the adapter reach the private constructor
	public AlbumFilter( adapter_album adapter_a, byte ignored ){
			this(adapter_a);
	}


	@Override
	protected final FilterResults performFiltering( CharSequence arg0 )
	{
		final FilterResults filterResults = new FilterResults();

		// Matching ignores case by lowercasing both sides in the device locale.
		String filterString = arg0.toString().toLowerCase(Locale.getDefault());

		if (filterString == null || filterString.length() == 0)
		{
			// An empty query restores a copy of the full list, so later removals leave
			// `total_album` as it is.
			final ArrayList<album_obj> records = new ArrayList<album_obj>(adapter.total_album);
			filterResults.values = records;
			filterResults.count = records.size();
		}
		else
		{
			final ArrayList<album_obj> filteredRecords = new ArrayList<album_obj>();

			for ( int i_record = 0; i_record < adapter.total_album.size(); i_record++ )
			{
				final album_obj currentRecord = adapter.total_album.get( i_record );

				// This is a substring match, so "rock" finds "Hard Rock Live".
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
	protected final void publishResults( CharSequence arg0, FilterResults arg1 )
	{
		// Runs on the UI thread and replaces the list the adapter shows.
		adapter.mObjects_forfilter_album = (ArrayList<album_obj>) arg1.values;
		adapter.notifyDataSetChanged();
	}

}
