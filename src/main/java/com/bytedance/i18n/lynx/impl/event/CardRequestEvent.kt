/*
 * The setters fill the fields, and Gson writes each field under its @SerializedName key. The event
 * goes out under the tag lynx_card_request.
 */
package com.bytedance.i18n.lynx.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How the data request of a Lynx card went, for the app log. */
class CardRequestEvent : AsyncEvent() {
    @SerializedName("package_id")
    private var packageId: String? = null

    @SerializedName("card_id")
    private var cardId: String? = null

    @SerializedName("api_path")
    private var apiPath: String? = null

    /**
     * Stays 0 until setDuration; this class does not fix its unit.
     */
    @SerializedName("duration")
    private var duration: Long = 0L

    /**
     * Written as 1 or 0 rather than a boolean; it stays 0 until setSuccess(true).
     */
    @SerializedName("success")
    private var success: Int = 0

    @SerializedName("position")
    private var position: String? = null

    override fun getTagName() = "lynx_card_request"

    fun setPackageId(packageId: String) {
        this.packageId = packageId
    }

    fun setCardId(cardId: String) {
        this.cardId = cardId
    }

    fun setApiPath(apiPath: String) {
        this.apiPath = apiPath
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setSuccess(success: Boolean) {
        this.success = if (success) 1 else 0
    }

    fun setPosition(position: String) {
        this.position = position
    }
}
