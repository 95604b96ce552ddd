/*
 * Supplies a view pager with five tabs, pairing each position from 0 to 4 with a new fragment from
 * that fragment's newInstance and a title read from string resources. Both switches use the same
 * order: album, artist, files, track, playlist. Adding or moving a tab means changing PAGE_COUNT
 * and both switches together.
 */
package com.tjerkw.slideexpandable.sample.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fragment_album;
import com.tjerkw.slideexpandable.sample.fragment_artist;
import com.tjerkw.slideexpandable.sample.fragment_files;
import com.tjerkw.slideexpandable.sample.fragment_playlist;
import com.tjerkw.slideexpandable.sample.fragment_track;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter{
    /**
     * The pager asks getCount for the number of tabs, and only positions 0 to 4 have a case in
     * either switch, so this value must match the case count.
     */
    final int PAGE_COUNT = 5;

    /**
     * Kept only to look up tab titles from string resources in getPageTitle.
     */
    private Context context;

    public MyFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
    	// A position outside 0 to 4 gets this plain Fragment, and each case replaces it.
    	// FragmentStatePagerAdapter calls getItem whenever it has no live fragment for a position.
    	Fragment fragment=new Fragment();
        switch(position){
        case 0:
        	fragment= fragment_album.newInstance();
    		break;
        case 1:
        	fragment= fragment_artist.newInstance();
        	break;
        case 2:
        	fragment= fragment_files.newInstance();
        	break;
        case 3:
        	fragment= fragment_track.newInstance();
        	break;
        case 4:
        	fragment= fragment_playlist.newInstance();
        	break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position without a case yields an empty title.
        String tabLabel = "";
        switch (position) {
            case 0:

                tabLabel = context.getResources().getString(R.string.title_album);

                break;

            case 1:

                tabLabel = context.getResources().getString(R.string.title_artist);

                break;

            case 2:

                tabLabel = context.getResources().getString(R.string.title_file);

                break;

            case 3:

                tabLabel = context.getResources().getString(R.string.title_fragment_track);

                break;
            case 4:

                tabLabel = context.getResources().getString(R.string.title_playlist);

                break;

        }
        return tabLabel;
    }


}
