/*
 * Drives AccountStatusChecker against a local server that answers the precheck endpoint with
 * whatever value the status field holds at that moment, so the test can change the status between
 * fetches. The checker fetches when the login state changes and when onAccountStatusChanged is
 * called. waitForStatus polls until the fetched value arrives. checkAccountStatusWithHintDialog is
 * then expected to return false and show a dialog tagged KirbyDialog for status 6, and to return
 * true for status 0.
 */
package com.ss.android.buzz.communitystatus

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.social.account.business.model.AccountInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.awaitLeftoverWork

@RunWith(RobolectricTestRunner::class)
class AccountStatusManagerTest {
    /**
     * Written by the test thread and read inside the server's answer lambda on each request, hence
     * volatile.
     */
    @Volatile
    private var status = 6
    private val server = LocalServer()
        .answer("/ugc/precheck_post") { "{\"message\":\"success\",\"data\":{\"status\":$status}}" }
        .start()

    /**
     * Signs out and stops the server, so no login state or open server is left for the next test.
     */
    @After
    fun signOutAndStopServer() {
        AccountService.getInstance().updateLoginState(null)
        server.stop()
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s in all, and stops as soon as the status matches.
     * If it never matches, the final assert fails with the last value seen.
     */
    private fun waitForStatus(checker: AccountStatusChecker, expected: Int) {
        for (i in 0 until 200) {
            if (checker.getAccountStatus() == expected) break
            Thread.sleep(25)
        }
        assertEquals(expected, checker.getAccountStatus())
    }

    @Test
    fun aSuspendedAccountIsStoppedWithTheHintDialogAndANormalOnePosts() {
        val checker = ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
        val account = AccountService.getInstance()
        // a status fetch that an earlier test's sign-in started would write its own status
        awaitLeftoverWork()
        // Resets to signed out first, so the sign-in below starts from no account.
        account.updateLoginState(null)
        // signing in fetches the account's status
        account.updateLoginState(AccountInfo().apply { userId = 8L })
        // 6 is the status the server answers with at this point.
        waitForStatus(checker, 6)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        assertFalse(checker.checkAccountStatusWithHintDialog(activity, Stage.STAGE_PUBLISH_PAGE))
        // The dialog is shown as a fragment, so the main looper is idled before the fragment
        // manager is asked for it by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("KirbyDialog"))

        // Later answers carry status 0. onAccountStatusChanged starts the fetch that picks the new
        // value up.
        status = 0
        checker.onAccountStatusChanged(true, Position.POS_POST)
        waitForStatus(checker, 0)
        assertTrue(checker.checkAccountStatusWithHintDialog(activity, Stage.STAGE_PUBLISH_PAGE))
    }
}
