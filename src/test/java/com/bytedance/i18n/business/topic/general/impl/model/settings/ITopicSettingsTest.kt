/*
 * Reads two settings through an obtained settings object, applies a payload that holds only the
 * tips setting, and then reads through the same object again. The check therefore covers an update
 * reaching an instance obtained before the payload.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The topic settings fall back to their default providers until a payload brings values. */
@RunWith(RobolectricTestRunner::class)
class ITopicSettingsTest {
    @Test
    fun defaultsComeFromTheProvidersUntilAPayloadReplacesThem() {
        val settings = SettingsManager.obtain(ITopicSettings::class.java)
        assertEquals(100, settings.getTopicDetailConfig().showTalkCountThresholdValue)
        assertEquals(3, settings.getTopicDetailTipsConfig().topicItemScrollCount)

        // The tips setting's value is itself a JSON string inside the payload, not a nested
        // object.
        val json = JSONObject().put("buzz_topic_detail_tips_setting", JSONObject().put("topic_item_scroll_count", 7).toString())
        SettingsRegistrar.apply(SettingsData(json, null, "token", false))

        // Only the tips setting was sent, and its scroll count goes from 3 to 7.
        assertEquals(7, settings.getTopicDetailTipsConfig().topicItemScrollCount)
    }
}
