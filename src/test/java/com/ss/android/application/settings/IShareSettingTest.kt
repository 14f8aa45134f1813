/*
 * Reads IShareSetting through SettingsManager before and after a settings payload is applied.
 * Before, the template is "{landingPage}" and the optimize option is off; after
 * SettingsRegistrar.apply, both configs return the payload's values. The same settings object is
 * read both times, so it must reflect the later payload without being obtained again.
 */
package com.ss.android.application.settings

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

/** The generated IShareSetting$$Impl serves its defaults until a settings payload replaces them. */
@RunWith(RobolectricTestRunner::class)
class IShareSettingTest {
    @Test
    fun shareConfigsComeFromTheirDefaultsUntilThePayloadSetsThem() {
        val settings = SettingsManager.obtain(IShareSetting::class.java)
        assertEquals("{landingPage}", settings.shareTextTemplateConfig.template())
        assertFalse(settings.whatsappStatusOptimizeOption.enabled)

        // Keys map to accessors: template to template(), default_text to defaultTemplate(), enable
        // to enabled and auto_dismiss_millis to autoDismissMillis.
        val json = JSONObject()
            .put("share_text_template_config", JSONObject().put("default_text", "Look").put("template", "Look at this"))
            .put("whatsapp_status_optimize_option", JSONObject().put("enable", true).put("auto_dismiss_millis", 5000))
        // The SettingsData arguments after the JSON are passed as they stand.
        SettingsRegistrar.apply(SettingsData(json, null, "token", false))

        assertEquals("Look at this", settings.shareTextTemplateConfig.template())
        assertEquals("Look", settings.shareTextTemplateConfig.defaultTemplate())
        assertTrue(settings.whatsappStatusOptimizeOption.enabled)
        // The JSON number 5000 must be read back as the Long 5000L.
        assertEquals(5000L, settings.whatsappStatusOptimizeOption.autoDismissMillis)
    }
}
