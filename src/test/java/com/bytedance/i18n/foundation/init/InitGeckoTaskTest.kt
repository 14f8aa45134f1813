/*
 * Registers a load callback before running InitGeckoTask twice. It checks that the callback fires
 * exactly once and that the gecko config provider then reports itself initialized with both
 * clients available.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.foundation.gecko.ResourceLoadCallback
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InitGeckoTaskTest {
    @Test
    fun theTaskSetsUpTheUpdaterAndTellsTheQueuedCallbacksOnce() {
        var told = 0
        // Registered before the task runs, so the callback is queued and told when init finishes.
        OfflineResourceManager.registerCallback(object : ResourceLoadCallback {
            override fun onInitFinish() {
                told++
            }
        })

        InitGeckoTask().run()
        // The second run must not notify again; told stays at 1.
        InitGeckoTask().run()

        val gecko = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1)
        assertEquals(1, told)
        assertTrue(gecko.isGeckoInitialized())
        assertNotNull(gecko.geckoClient())
        assertNotNull(gecko.falconxClient())
    }
}
