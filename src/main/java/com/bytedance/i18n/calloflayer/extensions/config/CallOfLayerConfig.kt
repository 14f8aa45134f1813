package com.bytedance.i18n.calloflayer.extensions.config

import com.bytedance.i18n.calloflayer.core.config.BusinessBean
import com.bytedance.i18n.calloflayer.core.config.LayerManagerConfigModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The layer configs that the server last handed out, by layer id; a layer without one gives null.
 */
object CallOfLayerConfig {
    private val beans = ConcurrentHashMap<Int, BusinessBean>()

    fun update(config: LayerManagerConfigModel?) {
        beans.clear()
        config?.items?.forEach { item ->
            val layerId = item.layerId ?: return@forEach
            item.business?.let { beans[layerId] = it }
        }
    }

    fun getBean(layerId: Int): BusinessBean? = beans[layerId]

    /** The layer's business data where the server sent it as plain text. */
    fun getStringValue(layerId: Int): String? = getBean(layerId)?.businessData as? String
}
