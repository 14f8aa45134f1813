/*
 * Types a phone number on the bind-mobile page, taps the title bar's right text, and checks that
 * the code page starts with the number as a PhoneNum extra.
 */
package com.ss.android.buzz.account.view.bindmobile

import android.widget.EditText
import com.ss.android.buzz.account.view.bindmobileotp.BuzzBindMobileOtpActivity
import com.ss.android.buzz.login.common.PhoneNum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzBindMobileActivityTest {
    @Test
    fun nextOpensTheCodePageWithTheTypedNumber() {
        val activity = Robolectric.buildActivity(BuzzBindMobileActivity::class.java).setup().get()
        // The number is typed with a leading zero, and the started page receives 812345678 without
        // it.
        activity.findViewById<EditText>(R.id.account_login_phone_edittext).setText("0812345678")
        (activity.findViewById<EditText>(R.id.account_login_phone_edittext).parent as BuzzBindMobileView).titleBar.rightText.performClick()

        val started = shadowOf(activity).nextStartedActivity
        // resolveActivity maps the started intent to the activity class it would open.
        assertEquals(BuzzBindMobileOtpActivity::class.java.name, started.resolveActivity(activity.packageManager)?.className)
        assertEquals("812345678", started.getParcelableExtra<PhoneNum>("phone_num")?.number)
    }
}
