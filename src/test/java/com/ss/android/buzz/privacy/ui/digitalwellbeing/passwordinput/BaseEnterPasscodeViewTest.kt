/*
 * Builds a passcode view in a bare fragment activity and registers a delete listener that counts
 * its calls. It then sends one key-up event for the delete key through dispatchKeyEvent, expecting
 * the view to report the event as handled and the listener to run exactly once.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.passwordinput

import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseEnterPasscodeViewTest {
    /** The delete key is taken by the passcode view and handed to its delete listener. */
    @Test
    fun deleteKeyReachesTheDeleteListener() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val view = BaseEnterPasscodeView(activity)
        var deletes = 0
        view.setOnDeleteActionListener(object : BaseEnterPasscodeView.OnDeleteActionListener {
            override fun onDelete() {
                deletes++
            }
        })

        // No key-down comes first; a single key-up is enough for the count to reach 1.
        assertTrue(view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)))
        assertEquals(1, deletes)
    }
}
