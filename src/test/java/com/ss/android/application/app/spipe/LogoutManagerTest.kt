/*
 * These tests sign out against a local HTTP server that counts requests to /auth/logout and
 * answers with whatever logoutAnswer holds when the request arrives. One test signs a user in
 * through the account service, and the other leaves the sign-in state as it is. Each test
 * registers an AccountListener on the logout handler and calls logout. It then pumps the main
 * looper until onSuccess is seen, because the result reaches the listener through posted callbacks
 * and not inside logout itself. The first test checks that exactly one request was sent and that
 * the stored sign-in was cleared. The second test checks that a session_expired answer still
 * counts as success and never as a failure.
 */
package com.ss.android.application.app.spipe

import android.os.Looper
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.account.IAccountService
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.application.social.account.business.model.callback.AccountListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer

@RunWith(RobolectricTestRunner::class)
class LogoutManagerTest {
    private var logoutRequests = 0
    /**
     * The server's handler reads this at request time, so a test can reassign it before calling
     * logout and change the answer without rebuilding the server.
     */
    private var logoutAnswer = "{\"message\":\"success\"}"
    /**
     * The server is built and started when the test instance is constructed. JUnit builds a fresh
     * instance for each test method, so every test gets its own server and a request counter that
     * starts at zero.
     */
    private val server = LocalServer()
        .answer("/auth/logout") { logoutRequests++; logoutAnswer }
        .start()

    /**
     * Stopping after each test releases the server, so the next test's instance can start its own.
     */
    @After
    fun stopServer() = server.stop()

    @Test
    fun signOutSendsTheLogoutRequestAndForgetsTheSignIn() {
        val profile = ClassRegistry.require(IAccountService::class.java, 311, 1)
        // Signs in as user 8 with a platform and a session. The check below confirms the sign-in
        // took effect, so the logged-out assertions later are meaningful.
        profile.updateProfile(AccountInfo().apply { userId = 8L; userName = "Bo" })
        profile.setPlatform(RuntimeEnvironment.getApplication(), "phone", "session")
        assertEquals(8L, AccountService.getInstance().getUserId())
        var succeeded = false
        val handler = ClassRegistry.require(LogoutHandler::class.java, 303, 2)
        handler.addListener(object : AccountListener {
            override fun onSuccess() {
                succeeded = true
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {}
        })
        handler.logout()
        // Polls at most 200 rounds of 25 ms, about 5 seconds. Idling the main looper delivers the
        // posted listener call, and sleeping gives the background request time to finish.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (succeeded) break
            Thread.sleep(25)
        }
        assertTrue(succeeded)
        assertEquals(1, logoutRequests)
        // After success the stored platform is reset to empty, the service reports no login, and
        // the stored user id drops from 8 to 0.
        assertEquals("", obtainLocalSettings(ILoginLocalSettings::class).platform)
        assertFalse(AccountService.getInstance().isLogin())
        assertEquals(0L, obtainLocalSettings(ILoginLocalSettings::class).localUserIdOrServerUid)
    }

    @Test
    fun anExpiredSessionSignsOutWithoutAFailure() {
        // Set before logout so the handler's single request gets this answer instead of the plain
        // success.
        logoutAnswer = "{\"message\":\"session_expired\"}"
        var succeeded = false
        var failures = 0
        val listener = object : AccountListener {
            override fun onSuccess() {
                succeeded = true
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                failures++
            }
        }
        val handler = ClassRegistry.require(LogoutHandler::class.java, 303, 2)
        handler.addListener(listener)
        handler.logout()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (succeeded) break
            Thread.sleep(25)
        }
        // A failure would be posted right after the success: give it time to arrive.
        for (i in 0 until 20) {
            // The 20 rounds of 25 ms add about half a second after the success was seen.
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        handler.removeListener(listener)
        assertTrue(succeeded)
        assertEquals(0, failures)
    }
}
