package com.bytedance.i18n.android.feed.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The feed launch settings parse their config objects from a payload and fall back to defaults. */
@RunWith(RobolectricTestRunner::class)
class IFeedLaunchSettingsTest {
    @Test
    fun configObjectsComeFromThePayloadAndAbsentOnesKeepTheirDefaults() {
        val settings = SettingsManager.obtain(IFeedLaunchSettings::class.java)
        val json = JSONObject()
            .put("enable_opt_remote_first_frame", JSONObject().put("enable", true).put("enable_cache", true))
        SettingsRegistrar.apply(SettingsData(json, null, "token", false))

        val frame = settings.optRemoteFrameConfig
        assertTrue(frame.isEnabled())
        assertTrue(frame.enableCache())
        assertFalse(frame.enableDecode())
        // No key for the video optimizations: the Default class gives every switch off.
        assertFalse(settings.videoOptimizedConfig.isPreloadEnabled())
        assertEquals(0, settings.videoOptimizedConfig.getTitleAnimType())
    }
}
