/*
 * Shows the error dialog with the message expired, recreates the activity and finds the dialog
 * again by its tag. The dialog the fragment manager rebuilds must show the same text as before
 * recreation.
 */
package com.ss.android.buzz.switchaccount.ui

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** The switch error dialog shows the error it was given, also after the system recreates it. */
@RunWith(RobolectricTestRunner::class)
class BuzzAccountSwitchErrorDialogTest {
    @Test
    fun errorMessageStaysAfterRecreation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        BuzzAccountSwitchErrorDialog("expired").show(controller.get().supportFragmentManager, "switch_error")
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds a new one, so controller.get() afterwards
        // returns the new activity and its fragment manager.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("switch_error") as BuzzAccountSwitchErrorDialog
        // The dialog shows the given message expired as "Time span expired", not as it was passed.
        assertEquals("Time span expired", dialog.requireView().findViewById<TextView>(R.id.tv_sure_account_error).text.toString())
    }
}
