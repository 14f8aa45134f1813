/*
 * Shows MultiViewFinderDialog from a fragment that implements ChooserTypeListener. The photo panel
 * must report PICTURE and the video panel VIDEO to that fragment, and each tap must dismiss the
 * dialog.
 */
package com.bytedance.mediachooser.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.ChooserTypeListener
import com.bytedance.mediachooser.MediaChooserType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class MultiViewFinderDialogTest {
    /**
     * A bare host fragment that keeps the last type it is given, so the test can read what the
     * dialog reported.
     */
    class ChooserHost : Fragment(), ChooserTypeListener {
        var chosen: MediaChooserType? = null

        override fun onTypeChanged(type: MediaChooserType) {
            chosen = type
        }
    }

    @Test
    fun eachCameraChoiceReachesTheChooserAndClosesTheDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = ChooserHost()
        activity.supportFragmentManager.beginTransaction().add(host, "chooser").commitNow()

        for ((panel, type) in listOf(R.id.take_photo_panel to MediaChooserType.PICTURE, R.id.take_video_panel to MediaChooserType.VIDEO)) {
            // A new dialog is used for each choice, because the previous one has been dismissed.
            val dialog = MultiViewFinderDialog()
            dialog.show(host.childFragmentManager, null)
            // show commits its transaction asynchronously, so pending transactions run before the
            // dialog's view is looked up.
            host.childFragmentManager.executePendingTransactions()

            dialog.requireView().findViewById<View>(panel).performClick()
            host.childFragmentManager.executePendingTransactions()

            assertEquals(type, host.chosen)
            assertFalse(dialog.isAdded)
        }
    }
}
