/*
 * Parcelable, Gson-mapped test setup naming a category, fragment, mode and optional card list;
 * TestFeedActivity reads it from its intent and passes it on in the feed fragment's arguments.
 */
package com.ss.android.buzz.feed.testchannel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.feed.testchannel.popular.PopularFeedTestFragment

data class TestFeedConfig(
    @SerializedName("test_category") val testCategory: String,
    @SerializedName("test_fragment_name") val testFragmentName: String,
    @SerializedName("test_mode") val testMode: String,
    @SerializedName("test_cards_list")
    val testCardList: List<CardBinderInfo>?
) : Parcelable {
    /**
     * Null strings fall back to "391", PopularFeedTestFragment's simple name and "all_cards"; the
     * card list stays null if a null list was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "391",
        parcel.readString() ?: PopularFeedTestFragment::class.java.simpleName,
        parcel.readString() ?: "all_cards",
        parcel.createTypedArrayList(CardBinderInfo.CREATOR)
    )

    /**
     * Write order must match the Parcel constructor's read order; writeTypedList records a null
     * list so that it reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(testCategory)
            writeString(testFragmentName)
            writeString(testMode)
            writeTypedList(testCardList)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TestFeedConfig> {
        override fun createFromParcel(parcel: Parcel): TestFeedConfig {
            return TestFeedConfig(parcel)
        }

        override fun newArray(size: Int): Array<TestFeedConfig?> {
            return arrayOfNulls(size)
        }
    }
}
