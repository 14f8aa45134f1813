/*
 * Finds the one registered version-change listener that is the update landing trigger and feeds it
 * version changes. After each batch runs on the main looper, it checks the landing state.
 */
package com.ss.android.buzz.ug.updatelanding

import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.app_install.AppVersionChangeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The update landing opens after an upgrade from an installed version, told as a version change. */
@RunWith(RobolectricTestRunner::class)
class UpdateLandingTriggerTest {
    @Test
    fun onlyAnUpgradeFromAnInstalledVersionOpensTheLanding() {
        val trigger = ClassRegistry.iterator(AppVersionChangeListener::class.java, 571, 1)
            .asSequence().filterIsInstance<UpdateLandingTrigger>().single()

        // From 0 (no installed version), and from 5 to 5 (no change); neither opens the landing.
        trigger.onVersionChanged(0, 5)
        trigger.onVersionChanged(5, 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, UpdateLandingTrigger.getLandingState().value)

        // 4 to 5 is an upgrade from an installed version.
        trigger.onVersionChanged(4, 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, UpdateLandingTrigger.getLandingState().value)
    }
}
