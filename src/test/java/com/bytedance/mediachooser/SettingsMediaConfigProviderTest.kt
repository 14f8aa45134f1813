/*
 * Checks that the media chooser takes its video selection limits from the UGC settings. The
 * current settings object is turned into JSON with the default Gson, and two keys are overridden.
 * The result is applied through SettingsRegistrar and read back from a new
 * SettingsMediaConfigProvider. Settings are global, so the finally block applies the saved
 * defaults again for the tests that run after this one.
 */
package com.bytedance.mediachooser

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.settings.IUgcSettings
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.utils.GsonProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsMediaConfigProviderTest {

    /**
     * Puts the config under the "ugc_settings" key and applies it as a whole settings payload.
     */
    private fun applyUgcConfig(config: JSONObject) =
        SettingsRegistrar.apply(SettingsData(JSONObject().put("ugc_settings", config), null, "token", false))

    @Test
    fun theChooserTakesItsVideoLimitsFromTheSettings() {
        // Settings lookups need the application context, so it is set before any settings are
        // obtained.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val defaults = GsonProvider.getDefaultGson().toJson(SettingsManager.obtainSettings(IUgcSettings::class).ugcSettings)
        applyUgcConfig(JSONObject(defaults).put("max_local_video_count", 4).put("max_local_video_duration_sec", 45))
        try {
            assertTrue(MediaConfigSource.Default.configSource is SettingsMediaConfigProvider)
            val limits = SettingsMediaConfigProvider().config.videoConfig
            assertEquals(4, limits.maxSelectCount)
            assertEquals(45, limits.maxDurationSeconds)
        } finally {
            applyUgcConfig(JSONObject(defaults))
        }
    }
}
