/*
 * Tracks, as a Gson-serializable object, whether the feed entrance may show today and whether it
 * has already shown with animation. Each flag is reset lazily when its stored timestamp falls on
 * an earlier calendar day. Readers should use canShowToday and isShownWithAnimationToday rather
 * than the raw fields, because the reset happens only inside those calls.
 */
package com.ss.android.buzz.growth.feedentrance

import android.text.format.DateUtils
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.TimeZone

class FeedEntranceState {

    @SerializedName("today_feed_entrance_has_show")
    var todayFeedEntranceHasShowWithAnimation = false

    @SerializedName("today_feed_entrance_can_show")
    var todayFeedEntranceCanShow = true

    @SerializedName("pre_feed_entrance_has_show_set_time")
    var preFeedEntranceHasShowWithAnimationTime = 0L

    @SerializedName("pre_feed_entrance_state_set_time")
    var preFeedEntranceStateSetTime = 0L

    fun markShownWithAnimation() {
        todayFeedEntranceHasShowWithAnimation = true
        preFeedEntranceHasShowWithAnimationTime = System.currentTimeMillis()
    }

    fun canShowToday(): Boolean {
        val now = System.currentTimeMillis()
        // On a new object the set time is 0, which is more than a day before now. The first call
        // therefore resets the flag to true and stamps the current time.
        if (!isSameDayAsNow(preFeedEntranceStateSetTime, now)) {
            setCanShowToday(true)
        }
        return todayFeedEntranceCanShow
    }

    fun isShownWithAnimationToday(): Boolean {
        // A time of zero means the flag was never marked, so nothing is reset. A mark from an
        // earlier day clears both the flag and its time.
        if (preFeedEntranceHasShowWithAnimationTime != 0L && !isSameDayAsNow(preFeedEntranceHasShowWithAnimationTime, System.currentTimeMillis())) {
            todayFeedEntranceHasShowWithAnimation = false
            preFeedEntranceHasShowWithAnimationTime = 0L
        }
        return todayFeedEntranceHasShowWithAnimation
    }

    fun setCanShowToday(can: Boolean) {
        todayFeedEntranceCanShow = can
        preFeedEntranceStateSetTime = System.currentTimeMillis()
    }

    private fun isSameDayAsNow(time1: Long, time2: Long): Boolean {
        return isSameDay(time1, time2, null)
    }

    private fun isSameDay(millis1: Long, millis2: Long, zone: TimeZone?): Boolean {
        // Times more than 24 hours apart never count as the same day. Closer times are compared by
        // year and day of year in the default zone, so 23:30 and 00:30 on the next day, one hour
        // apart, still count as different days.
        if (Math.abs(millis1 - millis2) > DateUtils.DAY_IN_MILLIS) {
            return false
        }
        val time = Calendar.getInstance()
        if (zone != null) {
            time.timeZone = zone
        }
        time.timeInMillis = millis1
        val year = time.get(Calendar.YEAR)
        val day = time.get(Calendar.DAY_OF_YEAR)
        time.timeInMillis = millis2
        return year == time.get(Calendar.YEAR) && day == time.get(Calendar.DAY_OF_YEAR)
    }
}
