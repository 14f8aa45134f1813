/*
 * Carries the start toast through a parcel as its text followed by its duration, read back in that
 * order.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

/**
 * The toast shown when the chooser opens: its text and toast duration.
 */
class MediaChooserStartToast(val text: String, val duration: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(duration)
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserStartToast> {
        override fun createFromParcel(parcel: Parcel): MediaChooserStartToast {
            // A null string in the parcel reads back as empty text, so the rebuilt toast always
            // has a non-null text.
            return MediaChooserStartToast(parcel.readString() ?: "", parcel.readInt())
        }

        override fun newArray(size: Int): Array<MediaChooserStartToast?> {
            return arrayOfNulls(size)
        }
    }
}
