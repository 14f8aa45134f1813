/*
 * Gson fills the JSON fields, and a field absent from the payload keeps its default, so a missing
 * string is empty and a missing time or count is 0. The three drawables are not part of the JSON;
 * callers load them later and attach them through the setters. start_time and duration are private
 * and are read only through their accessor functions, and the schema url comes back through
 * schema().
 */
package com.ss.android.buzz.ug.entrance

import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName
import com.bytedance.i18n.im.model.ImageUrl

/**
 * An entrance that the server hands out for a spot of the home tab: the activity banner, the
 * privacy note, or the count-down (flash sale) banner, whose drawables are loaded ahead locally.
 */
class TabBannerInfo(
    @SerializedName("banner_id")
    val bannerId: String = "",
    @SerializedName("event_id")
    val eventId: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("sub_title")
    val subTitle: String = "",
    @SerializedName("image")
    val image: ImageUrl? = null,
    @SerializedName("floating_ball_icon")
    val floatingBallIcon: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("privacy_text")
    val privacyText: String = "",
    @SerializedName("link_start")
    val linkStart: Int = 0,
    @SerializedName("link_end")
    val linkEnd: Int = 0,
    @SerializedName("button_text")
    val buttonText: String = "",
    @SerializedName("schema")
    val url: String = "",
    @SerializedName("start_time")
    private val start: Long = 0L,
    @SerializedName("end_time")
    val endTime: Long = 0L,
    @SerializedName("duration")
    private val durationMs: Long = 0L,
    @SerializedName("count_down_time")
    val countDownTime: Long = 0L
) {
    /**
     * Transient keeps Gson from reading or writing the drawable; it is null until
     * setPrimaryDrawable runs.
     */
    @Transient
    var bannerBackground: Drawable? = null
        /**
         * Only setPrimaryDrawable writes this from outside the property.
         */
        private set

    @Transient
    var countDownBackground: Drawable? = null
        private set

    @Transient
    var goIcon: Drawable? = null
        private set

    fun startTime() = start

    /**
     * Returns the same value as the endTime property.
     */
    fun endTime() = endTime

    fun duration() = durationMs

    fun schema() = url

    /**
     * Passing null clears the drawable again.
     */
    fun setPrimaryDrawable(drawable: Drawable?) {
        bannerBackground = drawable
    }

    fun setSecondaryDrawable(drawable: Drawable?) {
        countDownBackground = drawable
    }

    fun setTertiaryDrawable(drawable: Drawable?) {
        goIcon = drawable
    }
}
