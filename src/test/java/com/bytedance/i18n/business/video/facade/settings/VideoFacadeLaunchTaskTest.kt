/*
 * Runs the launch init task and then applies a settings payload, checking that the video facade
 * settings read back the new value. The order matters: the payload must be applied after the
 * launch.
 */
package com.bytedance.i18n.business.video.facade.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.foundation.init.launch.InitLaunchTask
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoFacadeLaunchTaskTest {
    /** The launch makes the video settings, so the first payload after it lands in their store. */
    @Test
    fun launchReadiesTheVideoSettingsForTheFirstPayload() {
        InitLaunchTask().run()
        // video_common_config is passed as a JSON string, and the assertion compares it verbatim,
        // so the value is stored as a string, not parsed.
        SettingsRegistrar.apply(SettingsData(JSONObject().put("video_common_config", "{\"cache\":1}"), null, "token", false))

        assertEquals("{\"cache\":1}", obtainSettings(IVideoFacadeLaunchSettings::class).videoCommonConfig)
    }
}
