package com.bytedance.i18n.business_impl.init

import com.ss.android.buzz.util.DeviceMemoryInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** At start, with collection on by default, the device's screen is recorded for the new-user features. */
@RunWith(RobolectricTestRunner::class)
class FeedStreamPreloadInitTaskTest {
    @Test
    fun theStartRecordsTheScreen() {
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics

        FeedStreamPreloadInitTask().run()

        assertEquals("${metrics.widthPixels}x${metrics.heightPixels}", DeviceMemoryInfo.screenSize)
        assertEquals(RuntimeEnvironment.getApplication().resources.configuration.fontScale, DeviceMemoryInfo.fontScale)
    }
}
