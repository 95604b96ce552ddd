/*
 * Click handler that forwards a tap on the files screen's back control to the fragment's onback
 * method.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.fragment_files;

public final class FilesBackClickListener 
	implements android.view.View.OnClickListener
{
	final fragment_files filesFragment;
	
	public FilesBackClickListener (fragment_files fragment)
	{
		filesFragment = fragment;
	}
	
	public final void onClick(View view)
	{
		filesFragment.onback();
	}
}
