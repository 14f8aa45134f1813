/*
 * An event named "phone_number_page_show" that carries the entry point, annotated to serialize as
 * enter_from.
 */
package com.ss.android.buzz.account

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PhoneNumberPageShowEvent(@SerializedName("enter_from") val enterFrom: String) : AsyncEvent() {
    override fun getEventName(): String {
        return "phone_number_page_show"
    }
}
