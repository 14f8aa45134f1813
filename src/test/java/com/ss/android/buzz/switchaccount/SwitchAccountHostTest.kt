package com.ss.android.buzz.switchaccount

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account switcher opens over the screen and closes itself while no account is kept to switch to. */
@RunWith(RobolectricTestRunner::class)
class SwitchAccountHostTest {
    @Test
    fun switcherClosesWhenNoAccountIsKept() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = ClassRegistry.require(SwitchAccountHost::class.java, 554, 1)
        assertEquals(0, host.accountManager.accountCount)
        // The list may load before the looper goes idle, so the dialog's view is recorded as it is made.
        var shown = false
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: android.os.Bundle?) {
                if (f.tag == "switch_account") shown = true
            }
        }, false)

        host.show(activity.supportFragmentManager, "switch_account", "me_tab")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown)

        // The account list loads in the background, then the empty list closes the dialog.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.supportFragmentManager.findFragmentByTag("switch_account") == null) break
            Thread.sleep(20)
        }
        assertNull(activity.supportFragmentManager.findFragmentByTag("switch_account"))
    }
}
