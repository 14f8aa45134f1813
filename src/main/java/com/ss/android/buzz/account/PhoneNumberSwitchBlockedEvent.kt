package com.ss.android.buzz.account

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A change of the bound phone number was refused: the last change is less than 30 days old. */
class PhoneNumberSwitchBlockedEvent : AsyncEvent() {
    override fun getTagName(): String = "phone_number_switch_blocked"
}
