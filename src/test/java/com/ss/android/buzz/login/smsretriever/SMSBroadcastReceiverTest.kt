/*
 * Feeds the SMS receiver retrieval broadcasts directly and checks what its listener is given: the
 * code from a successful message, or an error string from a failed status.
 */
package com.ss.android.buzz.login.smsretriever

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SMSBroadcastReceiverTest {
    private val codes = mutableListOf<String>()
    private val errors = mutableListOf<String>()

    /**
     * Sets a listener that records codes and errors, then calls onReceive with an intent that
     * carries the status and the optional message under the SMS Retriever extras.
     */
    private fun receive(status: Status, message: String? = null) {
        SMSBroadcastReceiver.setListener(object : SMSBroadcastReceiver.OnCodeListener {
            override fun onCodeReceived(code: String, msg: String) {
                codes += code
            }

            override fun onError(error: String) {
                errors += error
            }
        })
        val extras = Bundle().apply {
            putParcelable(SmsRetriever.EXTRA_STATUS, status)
            putString(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        }
        SMSBroadcastReceiver.onReceive(
            RuntimeEnvironment.getApplication(),
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras)
        )
    }

    @After
    fun clearListener() {
        // The listener is set on the receiver itself rather than on an instance, so it is cleared
        // to keep it out of the next test.
        SMSBroadcastReceiver.setListener(null)
    }

    @Test
    fun theCodeIsTheFirstFourDigitsBeforeTheAppHash() {
        receive(Status(CommonStatusCodes.SUCCESS), "Your code is 4821, valid 10 min 7311FA+9qCX9")

        // Only 4821 is taken; the later digits in 10 and in the app hash are left out.
        assertEquals(listOf("4821"), codes)
    }

    @Test
    fun aFailedRetrievalIsReportedWithItsStatusCode() {
        receive(Status(CommonStatusCodes.TIMEOUT))

        assertEquals(emptyList<String>(), codes)
        // No code is reported, and the error string is the status code followed directly by null.
        assertEquals(listOf("${CommonStatusCodes.TIMEOUT}null"), errors)
    }
}
