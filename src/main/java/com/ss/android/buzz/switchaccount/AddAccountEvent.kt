/*
 * Tracking event that carries the outcome of adding an account, reported as add_account_result.
 */
package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

class AddAccountEvent(
    @SerializedName("result") val result: String? = null
) : SwitchAccountEvent() {
  override fun getEventName(): String = "add_account_result"
}
