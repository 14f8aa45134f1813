/*
 * Shows the update dialog twice through the located UpdateDialogView service, once as an optional
 * update and once forced, each time on a fresh activity. Each time it checks the title, the
 * content and the later button's visibility. The service is given no activity, yet the dialog is
 * looked up in the newest activity's fragment manager. The activity-stack callbacks registered
 * before each test follow the activities built here. CallOfLayer is released after each test.
 */
package com.ss.android.buzz.uggather.home.update

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.service.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzUpdateDialogTest {
    @Before
    fun followActivities() = ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = CallOfLayer.release()

    @Test
    fun theUpdateServiceShowsTheOfferAndAForcedOneHasNoLater() {
        // Pairs of the forced flag and the expected later-button visibility: visible when
        // optional, gone when forced.
        for ((force, later) in listOf(false to View.VISIBLE, true to View.GONE)) {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

            ServiceLocator.getService(UpdateDialogView::class.java)
                .show(UpdateStrategy(title = "Version 2", content = "Faster feed", buttonText = "Update", forceUpdate = force))
            // Runs the pending dialog transaction, so the fragment and its view exist for the
            // lookup.
            activity.supportFragmentManager.executePendingTransactions()

            val view = (activity.supportFragmentManager.findFragmentByTag("BuzzUpdateDialog") as BuzzUpdateDialog).requireView()
            assertEquals("Version 2", view.findViewById<TextView>(R.id.ugc_actionbar_title).text.toString())
            assertEquals("Faster feed", view.findViewById<TextView>(R.id.ugc_actionbar_desc).text.toString())
            assertEquals(later, view.findViewById<View>(R.id.ugc_actionbar_later).visibility)
        }
    }
}
