/*
 * An event whose position, platform and action fields are filled through setters before it is
 * sent, and which stay null until set.
 */
package com.ss.android.buzz.profile.track.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A tap on a third-party account's link or unlink button. */
class ThirdAccountLinkClickEvent : AsyncEvent() {
    @SerializedName("position")
    private var position: String? = null
    @SerializedName("platform")
    private var platform: String? = null
    @SerializedName("action")
    private var action: String? = null

    /**
     * The setters take only non-null strings, so a field that has been set cannot be cleared back
     * to null.
     */
    fun setPosition(position: String) {
        this.position = position
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    fun setAction(action: String) {
        this.action = action
    }

    override fun eventName(): String = "third_account_link_click"
}
