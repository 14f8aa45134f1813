/*
 * Analytics event for one account status update attempt, carrying the status, its source position
 * and the result plus integer fields for custom cover, forced update and whether the update was
 * skipped for no login or for the interval, each sent under its SerializedName key.
 */
package com.ss.android.buzz.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 用于统计账号状态更新频率与更新结果
 * @property status     账号状态
 * @property position   更新来源
 * @property result     更新结果
 */
class AccountStatusUpdateEvent(
    @SerializedName("ugc_account_status")
    val status: Int,
    @SerializedName("custom_cover")
    val customCover: Int,
    @SerializedName("ugc_account_update_position")
    val position: String,
    @SerializedName("force_update")
    val forceUpdate: Int,
    @SerializedName("ignore_for_did_not_login")
    val ignoreForDidNotLogin: Int,
    @SerializedName("ignore_for_interval")
    val ignoreForInterval: Int,
    @SerializedName("ugc_account_update_result")
    val result: Int
) : AsyncEvent() {

    override fun getEventName() = "rd_ugc_account_status_update"
}
