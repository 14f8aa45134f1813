/*
 * Carries the picked media through a parcel as a count followed by each item, read back in the
 * same order.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

/**
 * The media chosen, in the order they were picked.
 */
class MediaChooserResult(val items: List<MediaChooserResultItem>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserResult> {
        override fun createFromParcel(parcel: Parcel): MediaChooserResult {
            // The count sizes the list, so a written 0 reads back as an empty list; each item is
            // rebuilt as its written class, and a null one fails the !! check.
            val items = List(parcel.readInt()) {
                parcel.readParcelable<MediaChooserResultItem>(MediaChooserResult::class.java.classLoader)!!
            }
            return MediaChooserResult(items)
        }

        override fun newArray(size: Int): Array<MediaChooserResult?> = arrayOfNulls(size)
    }
}
