/*
 * Opens the main activity with the action entrance check switched on, against a local server whose
 * banner answer holds one campaign banner. It waits for the entrance dialog to show and checks
 * which banner type was asked for. Then it taps cancel and expects the dialog to be removed.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import android.view.View
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.BuzzMainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.awaitLeftoverWork

@RunWith(RobolectricTestRunner::class)
class ActionEntranceDialogTest {
    @Test
    fun theMainScreenShowsTheCampaignBannerAndItsCancelClosesIt() {
        // a banner fetch that an earlier test's share panel started would land on this server with its own type
        awaitLeftoverWork()
        // Set from the handler's thread; null means no banner request came in.
        var askedType: String? = null
        val server = LocalServer().answer("/community/banner") { exchange ->
            askedType = exchange.requestURI.query
            "{\"message\":\"success\",\"data\":{\"banners\":[{\"open_url\":\"//buzz/campaign\",\"image\":{\"url\":\"https://example.invalid/b.png\"}}]}}"
        }.start()
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication()) // as the app's start does
        BuzzMainActivity.needCheckActionEntrance = true
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()

        val deadline = System.currentTimeMillis() + 20_000
        // Null until a fragment with this tag exists, or when that fragment is of another type.
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("ActionEntranceDialog") as? ActionEntranceDialog
        // Waits for the dialog's view, checking every 25 ms for up to 20 s. If the view never
        // comes, the !! below throws.
        while (dialog()?.view == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
        val dialog = dialog()!!
        assertTrue(askedType!!.contains("type=2")) // the feed campaign's banners
        val view = dialog.requireView()
        assertTrue(dialog.dialog!!.isShowing)

        view.findViewById<View>(R.id.action_entrance_dialog_cancel).performClick()
        // Runs the dismissal on the main looper before checking that the dialog is gone.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        server.stop()
    }
}
