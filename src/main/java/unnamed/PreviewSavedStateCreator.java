/*
 * Parcelable creator that rebuilds PreviewPager.SavedState from a parcel, using its two-argument
 * constructor with null as the second argument. It also makes arrays of that type for the Parcel
 * framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.inputmethod.expression.PreviewPager;

public final class PreviewSavedStateCreator implements Parcelable.Creator {

    @Override
    public PreviewPager.SavedState createFromParcel(Parcel in) {
        return createState(in);
    }

    @Override
    public PreviewPager.SavedState[] newArray(int size) {
        return createStateArray(size);
    }

    public PreviewPager.SavedState createState(Parcel in) {
        return new PreviewPager.SavedState(in, null);
    }

    public PreviewPager.SavedState[] createStateArray(int size) {
        return new PreviewPager.SavedState[size];
    }
}
