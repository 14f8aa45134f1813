package com.ss.android.buzz

import android.os.Looper
import com.ss.android.monitor.MainBootType
import com.ss.android.monitor.StartupMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuzzMainWarmBootTest {
    /** A second main screen in the same process is a warm boot, which preloads the feed's cards. */
    @Test
    fun mainScreenOpenedAgainInTheProcessIsAWarmBoot() {
        try {
            Robolectric.buildActivity(BuzzMainActivity::class.java).setup()
            val again = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(MainBootType.BOOT_WARM, StartupMonitor.bootType)
            assertNotNull(again.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main"))
        } finally {
            // The flag lives for the process; the next test's main screen is a cold boot again.
            StartupMonitor.setMainBooted(false)
        }
    }
}
