/*
 * Holds a poll's expiry choice as one of the POLL_OPTION_* codes plus an optional custom TimeBean,
 * and turns it into an expiry timestamp and a display label. The constructor values are kept as a
 * snapshot so isTimeModified can tell whether the mutable fields changed afterwards. It is passed
 * around as a Parcelable, with the code written first and the TimeBean second.
 */
package com.ss.android.article.ugc.bean.vote

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.ss.android.utils.TimeBean
import com.ss.android.utils.TimeUtils
import world.social.group.video.share.R

class PollConfigBean(var timeSpan: Int = POLL_OPTION_ONE_WEEK,
                     var timeBean: TimeBean? = null) : Parcelable {

    companion object {
        /**
         * 一天、一周、一月、自定义、永不过期
         */
        const val POLL_OPTION_ONE_DAY = 201 //1天
        const val POLL_OPTION_ONE_WEEK = 202 //一周
        const val POLL_OPTION_ONE_MONTH = 203 //一月
        const val POLL_OPTION_ONE_CUSTOM = 204 //自定义
        const val POLL_OPTION_ONE_NEVER = 205 //永不

        @JvmField
        val CREATOR: Parcelable.Creator<PollConfigBean> = object : Parcelable.Creator<PollConfigBean> {
            // Reads in the same order writeToParcel writes, and the rebuilt instance takes the
            // parcelled values as its new snapshot.
            override fun createFromParcel(source: Parcel): PollConfigBean {
                return PollConfigBean(
                        source.readInt(),
                        source.readParcelable<TimeBean>(PollConfigBean::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PollConfigBean?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Snapshot of the constructor arguments, never reassigned, and used as the baseline for
     * isTimeModified.
     */
    @Transient
    private val _timeSpan: Int = timeSpan
    @Transient
    private val _timeBean: TimeBean? = timeBean

    fun isTimeModified() = _timeBean != timeBean || _timeSpan != timeSpan

    /**
     * Fixed spans give seconds from now, so one week from a clock of 1,000,000 s gives 1,604,800,
     * and a month counts as 30 days (2,592,000 s). Never returns 0, and an unknown code returns
     * -1.
     */
    fun getExpireTime(): Long {
        return when (timeSpan) {
            POLL_OPTION_ONE_DAY -> System.currentTimeMillis() / 1000 + 3600 * 24
            POLL_OPTION_ONE_WEEK -> System.currentTimeMillis() / 1000 + 3600 * 24 * 7
            POLL_OPTION_ONE_MONTH -> System.currentTimeMillis() / 1000 + 3600 * 24 * 30
            // Uses the chosen TimeBean, or falls back to one week from now when none was picked.
            POLL_OPTION_ONE_CUSTOM -> {
                if (timeBean != null) {
                    TimeUtils.toTimestamp(timeBean!!)
                } else {
                    System.currentTimeMillis() / 1000 + 3600 * 24 * 7
                }
            }
            POLL_OPTION_ONE_NEVER -> 0L
            else -> -1
        }
    }

    fun getDisplayText(context: Context): String {
        return when (timeSpan) {
            POLL_OPTION_ONE_DAY -> context.getString(R.string.buzz_poll_timespan_one_day)
            POLL_OPTION_ONE_WEEK -> context.getString(R.string.buzz_poll_timespan_one_week)
            POLL_OPTION_ONE_MONTH -> context.getString(R.string.buzz_poll_timespan_one_month)
            // Hour and minute are zero-padded, so hour 9 and minute 5 show as 09:05, while year,
            // month and day stay unpadded; with no TimeBean the generic custom label is shown.
            POLL_OPTION_ONE_CUSTOM -> {
                timeBean?.let {
                    "${it.year}/${it.month}/${it.day} ${"%02d".format(it.hour)}:${"%02d".format(it.minute)}"
                } ?: context.getString(R.string.buzz_poll_timespan_custom)
            }
            POLL_OPTION_ONE_NEVER -> context.getString(R.string.buzz_poll_timespan_never)
            else -> ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timeSpan)
        dest.writeParcelable(timeBean, flags)
    }
}
