/*
 * Checks that the frontier service stays uninitialized until the device has ids, and that running
 * FrontierInitTask again after ids are set initializes it.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.frontier.FrontierService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrontierInitTaskTest {
    @Test
    fun frontierStartsOnlyOnceTheDeviceIsRegistered() {
        // The application start ran the task before registration gave this device its ids.
        val frontier = ClassRegistry.require(FrontierService::class.java)
        assertFalse(frontier.isInitialized())

        // Placeholder ids; any non-registered state before this call is what kept the first run
        // from starting frontier.
        AppLogApi.deviceService().updateIds("device-1", "install-1")
        FrontierInitTask().run()

        assertTrue(frontier.isInitialized())
    }
}
