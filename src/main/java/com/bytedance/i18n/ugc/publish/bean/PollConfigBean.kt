/*
 * Poll duration setting: a span code and a TimeBean end point that only the custom code reads.
 * computeEndTime turns the code into an end timestamp in seconds, and getTimeSpanText turns it
 * into a label. The parcel writes and reads the span and then the TimeBean, in that order.
 */
package com.bytedance.i18n.ugc.publish.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import world.social.group.video.share.R

data class PollConfigBean(@SerializedName("time_span") var timeSpan: Int = POLL_OPTION_ONE_WEEK,
                          @SerializedName("time_bean") var timeBean: TimeBean? = null): Parcelable {

    /**
     * Fixed spans add to the current epoch seconds: 86400 for a day, 604800 for a week, 2592000
     * (30 days) for a month. Never gives 0, and an unknown code gives -1.
     */
    fun computeEndTime(): Long {
        return when(timeSpan) {
            POLL_OPTION_ONE_DAY -> (System.currentTimeMillis() / 1000 + DaysOffsetInS).toLong()
            POLL_OPTION_ONE_WEEK -> (System.currentTimeMillis() / 1000 + WeeksOffsetInS).toLong()
            POLL_OPTION_ONE_MONTH -> (System.currentTimeMillis() / 1000 + 2592000L).toLong()
            // A custom span with no TimeBean falls back to one week from now.
            POLL_OPTION_ONE_CUSTOM -> timeBean?.getUTCTimeInSecond() ?: (System.currentTimeMillis() / 1000 + WeeksOffsetInS)
            POLL_OPTION_ONE_NEVER -> 0L
            else -> -1L
        }
    }

    fun getTimeSpanText(context: Context): String {
        return when(timeSpan) {
            POLL_OPTION_ONE_DAY -> context.getString(R.string.q9)
            POLL_OPTION_ONE_WEEK -> context.getString(R.string.qa)
            POLL_OPTION_ONE_MONTH -> context.getString(R.string.q_)
            POLL_OPTION_ONE_CUSTOM -> {
                // Zero-pads each field, so day 5, month 3, hour 9 and minute 7 give "05-03-<year>
                // 09:07".
                val timeString = timeBean?.run {
                    "${String.format("%02d", day)}-${String.format("%02d", month)}-$year" +
                            " ${String.format("%02d", hour)}:${String.format("%02d", minute)}"
                }
                // Returns early from the function, using the generic custom label when there is no
                // TimeBean.
                return timeString ?: context.getString(R.string.q7)
            }
            POLL_OPTION_ONE_NEVER -> context.getString(R.string.q8)
            else -> ""
        }
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollConfigBean> = object : Parcelable.Creator<PollConfigBean> {
            override fun createFromParcel(`in`: Parcel): PollConfigBean {
                // Reads the span and then the TimeBean, matching writeToParcel; the class's own
                // loader resolves TimeBean.
                return PollConfigBean(`in`.readInt(), `in`.readParcelable<TimeBean?>(PollConfigBean::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<PollConfigBean?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Span codes held in timeSpan and serialized as time_span.
         */
        const val POLL_OPTION_ONE_DAY = 201
        const val POLL_OPTION_ONE_WEEK = 202
        const val POLL_OPTION_ONE_MONTH = 203
        const val POLL_OPTION_ONE_CUSTOM = 204
        const val POLL_OPTION_ONE_NEVER = 205

        const val DaysOffsetInS = 86400L
        const val WeeksOffsetInS = 604800L
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timeSpan)
        dest.writeParcelable(timeBean, flags)
    }
}
