/*
 * AsyncEvent with one required field, closeType, serialized as card_close_time; the companion
 * turns a day count into that label.
 */
package com.ss.android.football.feed.matchcard.analytics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MatchCardCloseEvent(
    @SerializedName("card_close_time")
    val closeType: String,
) : AsyncEvent() {
    override fun eventName() = "football_match_card_close"

    companion object {
        /**
         * Only exactly 1 gives once; 0, 7 or a negative count all give forever.
         */
        fun describeCloseType(day: Int) = if (day == 1) "once" else "forever"
    }
}
