/*
 * Events for the account status hint: one when it shows at a stage, one for the dialog action
 * clicked, both carrying the status code.
 */
package com.ss.android.application.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class UgcAccountStatusShowEvent(
    @SerializedName("ugc_account_status")
    val status: Int,
    @SerializedName("stage")
    val stage: String?
) : AsyncEvent() {
    override fun getEventName() = "ugc_account_status_hint_show"
}

/**
 * The action goes out under ugc_account_dialog_action.
 */
class UgcAccountStatusEvent(
    @SerializedName("ugc_account_status")
    val status: Int,
    @SerializedName("ugc_account_dialog_action")
    val action: String
) : AsyncEvent() {
    override fun getEventName() = "ugc_account_status_hint_click"
}
