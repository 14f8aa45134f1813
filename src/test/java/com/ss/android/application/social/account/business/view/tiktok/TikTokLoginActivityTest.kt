package com.ss.android.application.social.account.business.view.tiktok

import android.content.Intent
import com.ss.android.application.social.account.business.view.AccountChangeAction
import com.ss.android.application.social.account.business.view.AccountChangeState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.tiktokapi.TikTokEntryActivity

@RunWith(RobolectricTestRunner::class)
class TikTokLoginActivityTest {
    /** The TikTok app answers the entry page, which routes to the sign-in page and closes. */
    private fun answer(errorCode: Int, authCode: String?): TikTokLoginActivity {
        val app = RuntimeEnvironment.getApplication()
        val callback = Intent(app, TikTokEntryActivity::class.java)
            .putExtra("tiktok_error_code", errorCode)
            .putExtra("tiktok_code", authCode)
            .putExtra("tiktok_state", """{"platform":"tiktok","login_from":"me"}""")
        val entry = Robolectric.buildActivity(TikTokEntryActivity::class.java, callback).setup().get()
        assertTrue(entry.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(TikTokLoginActivity::class.java.name, next.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(TikTokLoginActivity::class.java, next).setup().get()
    }

    @Test
    fun anAnsweredCodeWaitsForTheSignInAndAFailedAnswerClosesThePage() {
        val page = answer(0, "auth-code")
        assertEquals("me", page.intent.getStringExtra("login_from"))
        assertFalse(page.isFinishing)
        page.onAccountStateChanged(AccountChangeState(false, 0, null, false, AccountChangeAction.LOGIN))
        assertTrue(page.isFinishing)

        assertTrue(answer(-1, null).isFinishing)
    }
}
