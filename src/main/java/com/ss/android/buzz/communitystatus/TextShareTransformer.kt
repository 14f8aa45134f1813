package com.ss.android.buzz.communitystatus

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The account invalid dialog was shown; the status manager sends it under this name. */
class TextShareTransformer(
    @SerializedName("ugc_account_status")
    val status: Int,
    @SerializedName("ugc_account_stage")
    val stage: String
) : AsyncEvent() {
    override fun getEventName() = "rd_ugc_account_invalid_dialog_show"
}
