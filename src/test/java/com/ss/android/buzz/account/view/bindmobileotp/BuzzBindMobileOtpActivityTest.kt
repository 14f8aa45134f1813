/*
 * Opens the code page with a PhoneNum and a scenario, and records each form body that reaches the
 * send-code and bind endpoints of a LocalServer. The page sends a code on its own when it starts.
 * Typing a code and tapping the title bar's right text then sends the bind request. The forms list
 * is a CopyOnWriteArrayList because the handlers may add to it on another thread while the test
 * reads it.
 */
package com.ss.android.buzz.account.view.bindmobileotp

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.ss.android.buzz.login.common.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.CopyOnWriteArrayList
import world.social.group.video.share.goOnline

@RunWith(RobolectricTestRunner::class)
class BuzzBindMobileOtpActivityTest {
    private val forms = CopyOnWriteArrayList<String>()
    /**
     * Starts when the test instance is built, which happens once per test method.
     */
    private val server = LocalServer()
        .answer("/user/login/phone/send_code") {
            forms += it.requestBody.reader().readText()
            "{\"message\":\"success\",\"data\":{}}"
        }
        .answer("/user/mobile/bind") {
            forms += it.requestBody.reader().readText()
            "{\"message\":\"success\",\"data\":{}}"
        }
        .start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun bindMobileSendsTheCodeThenBindsTheNumberWithIt() {
        goOnline() // a code is sent only while online
        // Country code 62 with number 812345, and scenario 10.
        val intent = Intent().putExtra("phone_num", PhoneNum(CountryCode(62), "812345")).putExtra("scenario", 10)
        val activity = Robolectric.buildActivity(BuzzBindMobileOtpActivity::class.java, intent).setup().get()
        // The first form is the send-code request, sent without any tap.
        waitFor { forms.size == 1 }
        assertTrue(forms[0].contains("812345"))

        activity.findViewById<EditText>(R.id.otp).setText("1234")
        findOtpView(activity).titleBar.rightText.performClick()
        waitFor { forms.size == 2 }
        // The second form is the bind request.
        assertTrue(forms[1].contains("code=1234"))
    }

    private fun findOtpView(activity: BuzzBindMobileOtpActivity): BuzzBindMobileOtpView =
        activity.findViewById<android.view.View>(R.id.otp).parent as BuzzBindMobileOtpView

    /**
     * Tries up to 200 rounds, about 5 seconds in all: each round idles the main looper, checks the
     * condition and then sleeps 25 ms. It throws if the condition never holds.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}
