/*
 * An event named "login_show_tt" that records where a login was shown from, how it was shown, and
 * an optional intermediate origin.
 */
package com.ss.android.buzz.account

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class LoginShowEvent(
    @SerializedName("login_from") val loginFrom: String,
    @SerializedName("show_type") val show_type: String,
    @SerializedName("login_mid_from") val loginMidFrom: String?
    ) : AsyncEvent() {
    override fun getEventName(): String {
        return "login_show_tt"
    }
}
