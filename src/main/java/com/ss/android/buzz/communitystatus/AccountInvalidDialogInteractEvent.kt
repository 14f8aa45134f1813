/*
 * Analytics event recording what the user did on the invalid-account dialog, with the account
 * status and action sent under their SerializedName keys.
 */
package com.ss.android.buzz.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class AccountInvalidDialogInteractEvent(
    @SerializedName("ugc_account_status")
    val status: Int,
    @SerializedName("ugc_account_dialog_action")
    val action: String
) : AsyncEvent() {
    override fun getEventName() = "rd_ugc_account_invalid_dialog_interact"
}
