package com.ss.android.buzz.login.register

import com.bytedance.common.utility.b_2
import com.ss.android.buzz.login.common.PhoneNum

/**
 * Encodes the phone number for stat events; returns an empty string on failure.
 */
fun PhoneNum.toEventEncrypt(): String {
    return try {
        // Only the exact "+91-" form is rewritten; any other prefix stays as it is, and the suffix
        // is always added.
        val bytes = (toString().replace("+91-", "65") + "66").toByteArray()
        val eventPhone: String = b_2.a(bytes, 0, bytes.size)
        eventPhone
    } catch (e: Exception) {
        ""
    }
}
