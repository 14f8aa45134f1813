/*
 * Diagnostic event that records a database error type and message, built on
 * SwitchAccountTrackEvent rather than SwitchAccountEvent.
 */
package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

class SwitchAccountDbErrorEvent(
    @SerializedName("type") val type: String? = null,
    @SerializedName("error_msg") val errorMsg:String? = null) : SwitchAccountTrackEvent() {

  override fun getEventName(): String = "rd_switch_account_db_error"

}
