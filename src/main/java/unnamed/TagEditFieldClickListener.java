/*
 * Click handler that only finishes the tag edit activity, closing it without saving anything
 * itself.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.tageditactivity;

public final class TagEditFieldClickListener implements View.OnClickListener
{
    final tageditactivity activity;

    public TagEditFieldClickListener(tageditactivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.finish();
    }
}
