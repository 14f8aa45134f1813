package com.ss.android.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The base of what a share tells of the thing shared; it is handed between screens as a
 * Parcelable, and keeps no fields of its own.
 */
public abstract class IShareSummary implements Parcelable {
    /** Reads the summary back from a parcel; null when it is made anew. */
    protected IShareSummary(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
