/*
 * Gives layer 163 a business config that lists watermark texts per pattern id. It then asks the
 * JsonSerializer registered in ClassRegistry to turn a map of layer id to pattern id into text.
 * Pattern 4 yields its first text, "Shared from my feed". A pattern with no entry, or a map keyed
 * by a different layer, yields an empty string.
 */
package com.ss.android.buzz.pattern

import com.bytedance.i18n.calloflayer.core.config.BusinessBean
import com.bytedance.i18n.calloflayer.core.config.LayerConfigModel
import com.bytedance.i18n.calloflayer.core.config.LayerManagerConfigModel
import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfig
import com.bytedance.i18n.di.ClassRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaterMarkGuideManagerTest {
    @Test
    fun theWatermarkTextIsTheFirstTextOfThePatternThatTheConfigIdsName() {
        val texts = mapOf(
            "text_configs" to listOf(
                mapOf("pattern_id" to 3, "text_list" to listOf("Made with love")),
                mapOf("pattern_id" to 4, "text_list" to listOf("Shared from my feed", "unused"))
            )
        )
        // The config is updated before the serializer is looked up and called, so the texts it
        // reads are these.
        CallOfLayerConfig.update(
            LayerManagerConfigModel(items = listOf(LayerConfigModel(layerId = 163, business = BusinessBean(businessData = texts))))
        )
        val serializer = ClassRegistry.require(JsonSerializer::class.java)

        assertEquals("Shared from my feed", serializer.serialize(mapOf(163L to 4L)))
        assertEquals("", serializer.serialize(mapOf(163L to 9L)))
        assertEquals("", serializer.serialize(mapOf(118L to 4L)))
    }
}
