package com.bytedance.i18n.calloflayer.extensions.config

import com.bytedance.i18n.calloflayer.core.config.BusinessBean
import com.bytedance.i18n.calloflayer.core.config.LayerConfigModel
import com.bytedance.i18n.calloflayer.core.config.LayerManagerConfigModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The layer configs that the server last handed out, by layer id; a layer without one gives null.
 */
object CallOfLayerConfig {
    private val beans = ConcurrentHashMap<Int, BusinessBean>()

    private val layerConfigs = ConcurrentHashMap<Int, LayerConfigModel>()

    fun update(config: LayerManagerConfigModel?) {
        val newBeans = HashMap<Int, BusinessBean>()
        val newConfigs = HashMap<Int, LayerConfigModel>()
        config?.items?.forEach { item ->
            val layerId = item.layerId ?: return@forEach
            newConfigs[layerId] = item
            item.business?.let { newBeans[layerId] = it }
        }
        layerConfigs.putAll(newConfigs)
        layerConfigs.keys.retainAll(newConfigs.keys)
        beans.putAll(newBeans)
        beans.keys.retainAll(newBeans.keys)
    }

    fun getBean(layerId: Int): BusinessBean? = beans[layerId]

    /** The layer's whole server item: its show config and its business config. */
    fun getLayerConfig(layerId: Int): LayerConfigModel? = layerConfigs[layerId]

    /** The layer's server item, as the last load of the configs left it. */
    fun load(layerId: Int): LayerConfigModel? = getLayerConfig(layerId)

    /** The layer's business data where the server sent it as plain text. */
    fun getStringValue(layerId: Int): String? = getBean(layerId)?.businessData as? String
}

/** The layer configs under the names some callers use. */
typealias LayerConfigProvider = CallOfLayerConfig

typealias LayerConfigLoader = CallOfLayerConfig
