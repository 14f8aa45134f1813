/*
 * An event whose position, platform and result fields are filled through setters before it is
 * sent, and which stay null until set.
 */
package com.ss.android.buzz.profile.track.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How linking a third-party account ended, and where it was started. */
class ThirdAccountBindResultEvent : AsyncEvent() {
    @SerializedName("position")
    private var position: String? = null
    @SerializedName("platform")
    private var platform: String? = null
    @SerializedName("result")
    private var result: String? = null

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

    fun setResult(result: String) {
        this.result = result
    }

    override fun eventName(): String = "third_account_bind_result"
}
