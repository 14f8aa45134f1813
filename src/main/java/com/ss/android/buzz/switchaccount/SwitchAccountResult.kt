/*
 * Tracking event switch_account_result, carrying the outcome string and the account count, which
 * defaults to 0.
 */
package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

// 切号结果报告
class SwitchAccountResult(
    /**
     * 操作结果
     */
    @SerializedName("result")
    val result: String? = null,

    /**
     * 当前是几个账号
     */
    @SerializedName("account_count")
    val accountCount: Int = 0
) : SwitchAccountEvent() {

    override fun getEventName() = "switch_account_result"
}
