/*
 * Wraps the trend lists of one response, plus two optional settings, and makes the whole object
 * Parcelable by hand. Each list is written inline as a presence marker, then a count, then each
 * entry's own fields via BuzzHotWordsData.writeToParcel. It is read back through
 * BuzzHotWordsData.CREATOR in the same order.
 */
package com.bytedance.i18n.business.trends.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so any of them may be omitted when constructing.
 */
data class BuzzHotWordsDataV2(
    @SerializedName("is_heads_up") val isHeadsUp: Boolean? = null,
    @SerializedName("trends") val trends: List<BuzzHotWordsData>? = null,
    @SerializedName("real_time_rise_trends") val realTimes: List<BuzzHotWordsData>? = null,
    @SerializedName("pin_trends") val pinTrends: List<BuzzHotWordsData>? = null,
    @SerializedName("trend_notify_pull_interval") val trendNotifyPullInterval: Int? = null
) : TrendsBaseModel(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Creator<BuzzHotWordsDataV2> =
            object : Creator<BuzzHotWordsDataV2> {
                override fun createFromParcel(source: Parcel): BuzzHotWordsDataV2 {
                    return BuzzHotWordsDataV2(
                        source.run { if (readInt() != 0) readInt() != 0 else null },
                        source.run {
                            // List(n) runs the lambda n times in order, so entries come back in
                            // the order they were written; a marker of 0 yields null rather than
                            // an empty list.
                            if (readInt() != 0) {
                                List(readInt()) {
                                    BuzzHotWordsData.CREATOR.createFromParcel(source)
                                }
                            } else null
                        },
                        source.run {
                            if (readInt() != 0) {
                                List(readInt()) {
                                    BuzzHotWordsData.CREATOR.createFromParcel(source)
                                }
                            } else null
                        },
                        source.run {
                            if (readInt() != 0) {
                                List(readInt()) {
                                    BuzzHotWordsData.CREATOR.createFromParcel(source)
                                }
                            } else null
                        },
                        source.run { if (readInt() != 0) readInt() else null }
                    )
                }

                override fun newArray(size: Int): Array<BuzzHotWordsDataV2?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    /**
     * The order must match createFromParcel: heads-up flag, trends, realTimes, pinTrends, then the
     * pull interval.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (isHeadsUp != null) {
                writeInt(1)
                writeInt(if (isHeadsUp!!) 1 else 0)
            } else writeInt(0)
        }
        dest.run {
            // For example, two trends write 1, 2, then both entries' fields; an empty list writes
            // 1, 0; null writes only 0.
            if (trends != null) {
                writeInt(1)
                writeInt(trends!!.size)
                for (item in trends!!) {
                    // Entries are written with flags 0 and without class names, because the reader
                    // already knows their type.
                    item.writeToParcel(this, 0)
                }
            } else writeInt(0)
        }
        dest.run {
            if (realTimes != null) {
                writeInt(1)
                writeInt(realTimes!!.size)
                for (item in realTimes!!) {
                    item.writeToParcel(this, 0)
                }
            } else writeInt(0)
        }
        dest.run {
            if (pinTrends != null) {
                writeInt(1)
                writeInt(pinTrends!!.size)
                for (item in pinTrends!!) {
                    item.writeToParcel(this, 0)
                }
            } else writeInt(0)
        }
        // This uses the same marker scheme as the other nullable ints: 1 plus the value, or a lone
        // 0.
        dest.run {
            if (trendNotifyPullInterval != null) {
                writeInt(1)
                writeInt(trendNotifyPullInterval!!)
            } else writeInt(0)
        }
    }
}
