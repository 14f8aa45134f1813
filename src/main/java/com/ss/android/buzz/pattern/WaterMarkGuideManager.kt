/*
 * Keeps parsed business configs in a concurrent map keyed by business id and reads the water mark
 * text for a pattern from the config for id 163. resolveWaterMarkText loads that config on its
 * first miss by turning the business bean data into JSON, parsing it with Gson and caching the
 * result. preloadConfigs refreshes only ids already in the cache on a background coroutine, so it
 * does nothing before a resolve has filled the cache. Errors on either path are logged, not
 * thrown.
 */
package com.ss.android.buzz.pattern

import com.bytedance.i18n.calloflayer.extensions.config.BusinessConfigManager as BusinessBeanProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.buzz.watermark.model.WaterMarkGuideConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Caches the business configs (the water mark guide config, business id 163) and resolves texts from them.
 */
object WaterMarkGuideManager: JsonSerializer {
  /**
   * Maps each business id to the class its data is parsed into; preloadConfigs looks the class up
   * here per cached id.
   */
  private val configClasses = mapOf<Int, Class<out BusinessConfig>>(
    163 to WaterMarkGuideConfig::class.java
  )
  private val configCache = ConcurrentHashMap<Int, BusinessConfig>()
  private val exceptionHandler = CoroutineExceptionHandler { _, e ->
    CoreUtils.logger.logException(e, true)
  }

  fun preloadConfigs() {
    CoroutineScope(ThreadPools.backgroundDispatcher() + exceptionHandler).launch {
      // Reloads every cached config from its current business data
      for ((businessId, _) in configCache) {
        val configJson = BusinessBeanProvider.getBusinessBean(businessId)?.businessData?.let { JsonUtils.toJson(it) }
        // When the bean or its data is missing, configJson is null and Gson returns null, so the
        // existing cache entry is kept.
        GsonProvider.getGson().fromJson(configJson, configClasses[businessId])?.let {
          configCache[businessId] = it
        }
      }
    }
  }

  override fun resolveWaterMarkText(configIdMap: Map<Long, Long>?): String? {
    configIdMap?.get(163L)?.let { patternId ->
      try {
        // Uses the cached config when present; otherwise parses and caches it, so later calls skip
        // the parse.
        return ((configCache[163] as? WaterMarkGuideConfig) ?: run {
          val json = BusinessBeanProvider.getBusinessBean(163)?.businessData?.let { JsonUtils.toJson(it) }
          GsonProvider.getGson().fromJson(json, WaterMarkGuideConfig::class.java)?.also { config ->
            configCache[163] = config
          }
        }).let { config ->
          config?.textConfigs?.find {
            // The Long value is narrowed with toInt before matching. For example, the map {163L to
            // 5L} picks the first text config with patternId 5 and returns its first text.
            it.patternId == patternId.toInt()
          }?.textList?.firstOrNull()
        }
      } catch (e: Exception) {
        CoreUtils.logger.logException(e, true)
      }
    }
    // Reached when the map is null, it has no 163 key, or an exception was logged.
    return null
  }

}
