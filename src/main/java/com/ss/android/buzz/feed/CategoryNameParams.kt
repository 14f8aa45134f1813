/*
 * Parcels the category name as one string, and CREATOR rebuilds it by reading that string back, so
 * the write and the read must stay in step.
 */
package com.ss.android.buzz.feed

import android.os.Parcel
import android.os.Parcelable

/**
 * The category a feed fragment shows, as its arguments name it.
 */
data class CategoryNameParams(val categoryName: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryNameParams> {
        /**
         * A null string read back becomes an empty name, since categoryName cannot be null.
         */
        override fun createFromParcel(source: Parcel): CategoryNameParams = CategoryNameParams(source.readString() ?: "")

        override fun newArray(size: Int): Array<CategoryNameParams?> = arrayOfNulls(size)
    }
}
