/*
 * Drives the phone sign-in presenter against a local server that records each form body it
 * receives. The first test sends a code and then verifies it. It checks the request bodies, the
 * stored login platform and phone, the account service's user, the single change its listener
 * hears, and a fresh service reading the same user. The second test answers the login with error
 * 1075 and a block token. It expects the reactivate dialog, closes it, and checks that a new
 * verify sends another login.
 */
package com.ss.android.buzz.login.register

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.account.AccountServiceImpl
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.application.app.settings.ILoginLocalSettings
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.login.common.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.social.ReactivateAccountFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R
import world.social.group.video.share.LocalServer
import java.util.concurrent.CopyOnWriteArrayList
import world.social.group.video.share.goOnline

@RunWith(RobolectricTestRunner::class)
class BuzzLoginPresenterTest {
    /**
     * Entries follow the order in which requests arrived: in the first test, index 0 is the code
     * request and index 1 is the login.
     */
    private val forms = CopyOnWriteArrayList<String>()
    /**
     * The server is built and started with each test instance and stopped after each test.
     */
    private val server = LocalServer()
        .answer("/user/login/phone/send_code") {
            forms += it.requestBody.reader().readText()
            "{\"message\":\"success\",\"data\":{}}"
        }
        .answer("/user/login/phone/login") {
            forms += it.requestBody.reader().readText()
            "{\"message\":\"success\",\"data\":{\"user\":{\"user_id\":7,\"name\":\"Ann\"}}}"
        }
        .start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun phoneSignInSendsTheCodeAndSignsInAtTheAppServer() {
        goOnline() // a code is sent only while online
        // Clears any signed-in user first, so the single state the listener hears later comes from
        // this sign-in alone.
        val account = AccountService.getInstance().apply { updateLoginState(null) }
        val told = CopyOnWriteArrayList<AccountChangeState>()
        account.addAccountStateListener(object : AccountStateListener {
            override fun onAccountStateChanged(state: AccountChangeState) {
                told += state
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val presenter = BuzzLoginPresenter.createPresenter(activity).apply {
            eventParamHelper = EventParamHelper(null, "test")
            loginFrom = "me"
        }
        val phone = PhoneNum(CountryCode(62), "812345")
        presenter.sendCode(phone, 24, null, null)
        // The code request arrives asynchronously, so the test polls until the server has recorded
        // it.
        waitFor { forms.size == 1 }
        assertTrue(forms[0].contains("812345"))

        var signedIn = false
        presenter.verifyPhoneOwnership(false, phone, "1234") { signedIn = true }
        waitFor { signedIn }
        // The second recorded body is the login, and it carries the typed code as code=1234.
        assertTrue(forms[1].contains("code=1234"))
        assertEquals("phone", obtainLocalSettings(ILoginLocalSettings::class).platform)
        assertEquals("812345", obtainLocalSettings(ILoginLocalSettings::class).lastLoginPhoneNum)
        // The session: the account service holds the user, its listeners heard, and the store keeps it.
        assertTrue(account.isLogin())
        assertEquals(7L, account.getUserId())
        assertEquals("Ann", account.getUserName())
        // single() also fails if the listener heard more or fewer than one change.
        assertEquals(7L, told.single().user?.userId)
        AccountServiceImpl().run { assertEquals(7L to "Ann", getUserId() to getUserName()) } // after a restart
    }

    @Test
    fun signInToAnAccountBeingDeletedAsksToRestoreIt() {
        val blocked = LocalServer().answer("/user/login/phone/login") {
            forms += it.requestBody.reader().readText()
            "{\"message\":\"error\",\"error_code\":1075,\"data\":{\"block_token\":\"t1\"}}"
        }.start()
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication()) // as the app's start does
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val presenter = BuzzLoginPresenter.createPresenter(activity).apply {
            eventParamHelper = EventParamHelper(null, "test")
            loginFrom = "me"
        }
        val phone = PhoneNum(CountryCode(62), "812345")
        presenter.verifyPhoneOwnership(false, phone, "1234") {}
        // Waits until the fragment under that tag has a view, since its button and close icon are
        // read from that view next.
        waitFor { activity.supportFragmentManager.findFragmentByTag("reactivate_account")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("reactivate_account") as ReactivateAccountFragment
        assertEquals(activity.getString(R.string.account_block_restore), dialog.requireView().findViewById<Button>(R.id.btn_reactivate).text)

        // Closing gives it up and ends that sign-in, so the next tap signs in again.
        dialog.requireView().findViewById<View>(R.id.iv_close).performClick()
        // Runs the work posted by the close click before signing in again.
        shadowOf(Looper.getMainLooper()).idle()
        presenter.verifyPhoneOwnership(false, phone, "1234") {}
        // Two entries mean the blocked login plus the one made after closing; no code request is
        // sent in this test.
        waitFor { forms.size == 2 }
        blocked.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds with a 25 ms sleep each, about 5 seconds, before it gives up with an
        // error.
        repeat(200) {
            // Idles before each check, so work posted to the main thread by the responses has run.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}
