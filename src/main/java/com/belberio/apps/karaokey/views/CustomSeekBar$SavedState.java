package com.belberio.apps.karaokey.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Save the user progress on state change
 */
class CustomSeekBar$SavedState extends View.BaseSavedState {
    /**
     * Parcelable needs this CREATOR to rebuild the state.
     */
    public static final Parcelable.Creator<CustomSeekBar$SavedState> CREATOR =
            new CustomSeekBarSavedStateCreator();

    float progress;

    CustomSeekBar$SavedState(Parcelable superState) {
        super(superState);
    }

    private CustomSeekBar$SavedState(Parcel in) {
        super(in);
        // The read order must match writeToParcel: super state first, then progress.
        progress = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(progress);
    }
}
