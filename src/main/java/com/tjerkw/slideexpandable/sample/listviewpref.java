/*
 * Shows the chosen entry's label as this list preference's summary and refreshes it when the
 * dialog closes.
 */
package com.tjerkw.slideexpandable.sample;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class listviewpref extends ListPreference {
    public listviewpref(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        // Summary is the label of the current value, or null when no value matches an entry.
        return getEntry();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Forces the preference to redraw so the new summary appears right after a choice.
        notifyChanged();
    }
}
