package com.bytedance.i18n.calloflayer.extensions.config

import com.bytedance.i18n.calloflayer.core.config.LayerResponse
import com.bytedance.i18n.calloflayer.core.listener.ConfigListener
import java.util.concurrent.CopyOnWriteArrayList

/** Loads the layer configs that the server hands out and tells the config listeners how it went. */
object ConfigExtensions {
    private val configListeners = CopyOnWriteArrayList<ConfigListener>()

    fun addConfigListener(listener: ConfigListener) {
        configListeners.add(listener)
    }

    /**
     * Asks the server for the configs through [request], on the caller's thread, and keeps them in
     * [CallOfLayerConfig]; a response without data, or a failed request, keeps the last configs.
     */
    fun loadConfig(request: () -> LayerResponse?) {
        val error: String? = try {
            val response = request()
            val data = response?.data
            if (data != null) {
                CallOfLayerConfig.update(data)
                null
            } else {
                response?.errorMsg ?: response?.message ?: "no data"
            }
        } catch (e: Exception) {
            e.message ?: e.javaClass.simpleName
        }
        configListeners.forEach { it.onConfigLoaded(false, error == null, error) }
    }
}
