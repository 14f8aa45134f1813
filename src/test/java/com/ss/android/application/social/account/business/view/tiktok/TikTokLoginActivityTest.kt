/*
 * Plays a login from the callback to a signed-in account. TikTokEntryActivity receives the
 * callback, starts TikTokLoginActivity and finishes; the login page then posts the code to a
 * LocalServer answering /auth/login, after which AccountService holds the returned user. A second
 * callback, with error -1 and no code, must produce a login page that finishes. The server handler
 * records each request body, and the test reads those bodies from its own thread.
 */
package com.ss.android.application.social.account.business.view.tiktok

import android.content.Intent
import android.os.Looper
import com.bytedance.i18n.business.account.AccountService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.tiktokapi.TikTokEntryActivity
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class TikTokLoginActivityTest {
    /**
     * A thread-safe list, because the server thread adds bodies while the test thread reads them.
     */
    private val forms = CopyOnWriteArrayList<String>()
    private val server = LocalServer()
        .answer("/auth/login") {
            forms += it.requestBody.reader().readText()
            """{"message":"success","data":{"user":{"user_id":9,"name":"Cy"}}}"""
        }
        .start()

    @After
    fun stopServer() = server.stop()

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
        // Resolving through the package manager also handles an intent with no explicit component.
        assertEquals(TikTokLoginActivity::class.java.name, next.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(TikTokLoginActivity::class.java, next).setup().get()
    }

    @Test
    fun anAnsweredCodeSignsInAtTheAppServerAndAFailedAnswerClosesThePage() {
        // Clears any login state first, so the account check reflects only this sign-in.
        AccountService.getInstance().updateLoginState(null)
        val page = answer(0, "auth-code")
        assertEquals("me", page.intent.getStringExtra("login_from"))
        // Up to 200 rounds of idling the looper and sleeping 25 ms, about 5 seconds, ending early
        // once the page finishes.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.isFinishing) break
            Thread.sleep(25)
        }
        assertTrue(page.isFinishing)
        // single() requires exactly one login request, and its form body must carry
        // code=auth-code.
        assertTrue(forms.single().contains("code=auth-code"))
        // User id and name are compared together as one pair.
        assertEquals(9L to "Cy", AccountService.getInstance().run { getUserId() to getUserName() })

        assertTrue(answer(-1, null).isFinishing)
    }
}
