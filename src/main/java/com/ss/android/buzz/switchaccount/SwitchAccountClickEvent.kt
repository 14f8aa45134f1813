/*
 * Click event that records the tapped position, reported as switch_account_click.
 */
package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

class SwitchAccountClickEvent(@SerializedName("position") val position: String? = null) : SwitchAccountEvent() {
  override fun getEventName(): String = "switch_account_click"
}
