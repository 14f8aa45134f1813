/*
 * An event named "setting_account_choose" with the entry point, the chosen account, and the login
 * state held as an Int under is_login.
 */
package com.ss.android.buzz.account

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class SettingAccountChooseEvent(@SerializedName("enter_from") val enterFrom: String, @SerializedName("account") val account: String, @SerializedName("is_login") val isLogin: Int) : AsyncEvent() {
    override fun getEventName(): String {
        return "setting_account_choose"
    }
}
