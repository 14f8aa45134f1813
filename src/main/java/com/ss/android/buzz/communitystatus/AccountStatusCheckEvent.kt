/*
 * Analytics event reporting one account status check: the integer status, the stage string where
 * the check ran and an integer result, each under its SerializedName key.
 */
package com.ss.android.buzz.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class AccountStatusCheckEvent(
    @SerializedName("ugc_account_status")
    val status :Int,
    @SerializedName("ugc_account_stage")
    val stage : String,
    @SerializedName("ugc_account_check_result")
    val result :Int
) : AsyncEvent() {

    override fun getEventName() = "rd_ugc_account_status_check"
}
