/*
 * The setters fill the fields, and Gson writes each field under its @SerializedName key. The event
 * goes out under the tag lynx_load, and a string field that is never set stays null.
 */
package com.bytedance.i18n.lynx.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How the loading of a Lynx card or route went, for the app log. */
class LynxLoadEvent : AsyncEvent() {
    @SerializedName("position")
    private var position: String? = null

    @SerializedName("package_id")
    private var packageId: String? = null

    @SerializedName("card_id")
    private var cardId: String? = null

    @SerializedName("scene")
    private var scene: String? = null

    /**
     * Written as 1 or 0 rather than a boolean; it stays 0 until setSuccess(true).
     */
    @SerializedName("success")
    private var success: Int = 0

    @SerializedName("duration")
    private var duration: Long = 0L

    /**
     * LynxMonitorImpl sets this on every report, including successful ones.
     */
    @SerializedName("error_msg")
    private var errorMsg: String? = null

    override fun getTagName() = "lynx_load"

    fun setPosition(position: String) {
        this.position = position
    }

    fun setPackageId(packageId: String) {
        this.packageId = packageId
    }

    fun setCardId(cardId: String) {
        this.cardId = cardId
    }

    fun setScene(scene: String) {
        this.scene = scene
    }

    fun setSuccess(success: Boolean) {
        this.success = if (success) 1 else 0
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setErrorMsg(errorMsg: String) {
        this.errorMsg = errorMsg
    }
}
