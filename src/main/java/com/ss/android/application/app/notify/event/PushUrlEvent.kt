package com.ss.android.application.app.notify.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A push open_url that was checked: "open_url_equals" for one kept as sent, "open_url_sub_string"
 * for one whose leading invisible character was cut.
 */
class PushUrlEvent(
    @SerializedName("open_url")
    val openUrl: String?,
    @SerializedName("check_type")
    val checkType: String
) : AsyncEvent() {
    override fun getEventName(): String = "push_open_url_check"
}
