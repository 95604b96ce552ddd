/*
 * Parcelable creator that rebuilds ColorPickerPreference.SavedState objects from a Parcel and
 * makes typed arrays of them for the framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tjerkw.slideexpandable.sample.colorpick.ColorPickerPreference;

public final class SavedStateCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new ColorPickerPreference.SavedState(in);
    }

    public final Object[] newArray(int size) {
        return new ColorPickerPreference.SavedState[size];
    }
}
