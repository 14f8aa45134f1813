/*
 * Checks that Robolectric's application is LaunchApplication and that it started fully: the static
 * instance is set, the main process is detected, four launch stage marks are recorded, and no init
 * task failed.
 */
package com.bytedance.i18n.foundation.app

import com.bytedance.lego.init.LegoInit
import com.bytedance.lego.init.monitor.InitMonitor
import com.ss.android.monitor.LaunchMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchApplicationTest {
    @Test
    fun applicationStartsThroughItsInitPeriods() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is LaunchApplication)
        assertSame(app, LaunchApplication.ins)
        assertTrue(LegoInit.instance.processInfo.isMainProcess)
        // containsAll allows the monitor to hold further stage keys besides these four.
        assertTrue(LaunchMonitor.times.keys.containsAll(listOf("attach_start", "attach_end", "create_start", "create_end")))
        // An empty failure map means no init task threw during the start.
        assertEquals(emptyMap<String, Throwable>(), InitMonitor.failures)
    }
}
