/*
 * Sends a view_preload_hit report through the preload component and searches Robolectric's
 * captured log for it, expecting isInLaunch to match whether the launch has finished.
 */
package com.bytedance.i18n.foundation.init.view_preloader

import com.bytedance.i18n.launch.LaunchHelper
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The view preloader reports through the app's context, which marks whether the launch is still running. */
@RunWith(RobolectricTestRunner::class)
class ViewPreloadConfigTest {
    @Test
    fun preloadReportsCarryTheLaunchState() {
        PreloadComponent.get().report("view_preload_hit", JSONObject())

        // 1 while the launch is still running, 0 once it has finished.
        val inLaunch = if (LaunchHelper.isLaunchFinished()) 0 else 1
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("view_preload_hit") && "\"isInLaunch\":$inLaunch" in it.msg })
    }
}
