/*
 * Checks how a server setting under tt_uploader_config reshapes the uploader config. The section
 * it sends replaces that section whole, so fields it leaves out are not taken from the default.
 * Type 1 reads the pushed video_config, while type 0 keeps its defaults.
 */
package com.ss.android.article.ugc.upload.ttuploader

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UploaderConfigManagerTest {
    @Test
    fun theServersConfigReplacesTheSectionsItGivesWholeAndKeepsTheDefaultOthers() {
        val context = RuntimeEnvironment.getApplication()
        val config = ClassRegistry.require(UploaderConfig::class.java)
        // Before any setting, type 1 gives the default slice size, 0x80 * 0x1000 = 524288.
        assertEquals(0x80 * 0x1000, config.getSliceSize(context, 1))

        val video = JSONObject().put("slice_size", 1 shl 20).put("socket_count", 3)
        // The video section holds only slice_size (1 shl 20 = 1048576) and socket_count 3.
        SettingsRegistrar.apply(SettingsData(JSONObject().put("tt_uploader_config", JSONObject().put("video_config", video)), null, "token", false))

        assertEquals(1 shl 20, config.getSliceSize(context, 1))
        assertEquals(3, config.getSocketCount(context, 1))
        // Not merged with the default video section, whose file retry count is 1.
        assertEquals(0, config.getFileRetryCount(context, 1))
        // Type 0 is untouched: it keeps a retry count of 2 and the default slice size.
        assertEquals(2, config.getFileRetryCount(context, 0))
        assertEquals(0x80 * 0x1000, config.getSliceSize(context, 0))
    }
}
