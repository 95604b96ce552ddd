/*
 * Supplies the fragments and tab titles for a view pager. getItem and getPageTitle both switch on
 * the same position numbers, so position 0 pairs the all-songs fragment with the fusion audio
 * picker title, 1 the artist fragment with the artists title, and 2 the files fragment with the
 * files title.
 */
package com.tjerkw.slideexpandable.sample.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fragment_artist;
import com.tjerkw.slideexpandable.sample.fragment_files;
import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;

public class fusion_maker_adapter extends FragmentPagerAdapter
{
    /**
     * Used only to read the page title strings from resources.
     */
    private Context context;

    public fusion_maker_adapter(Context context, FragmentManager supportFragmentManager)
    {
        super(supportFragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(final int position)
    {
        // Return different fragments here
        Fragment fragment = new Fragment();
        // Positions 0, 1 and 2 each create a new fragment through newInstance; any other position
        // returns the plain Fragment made above.
        switch (position)
        {
            case 0:
                fragment = fragment_all_songs.newInstance();
                break;
            case 1:
                fragment = fragment_artist.newInstance();
                break;
            case 2:
                fragment = fragment_files.newInstance();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        // One page is reported, so the pager asks for position 0 only.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Positions outside 0 to 2 keep this empty title.
        String title = "";
        switch (position)
        {
            case 0:
                title = context.getResources().getString(R.string.title_activity_fusion_audio_picker);
                break;
            case 1:
                title = context.getResources().getString(R.string.title_activity_artists);
                break;
            case 2:
                title = context.getResources().getString(R.string.title_activity_files);
                break;
            default:
                break;
        }
        return title;
    }

}
