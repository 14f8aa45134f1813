/*
 * Serves a feed request from on-device storage and turns the stored cells into a response object.
 * A one-time first-install memory cache is tried first. Otherwise one CellStore query is chosen
 * from the request's flags, and the resulting cells go through toStream. Along the way it writes
 * data_source into the shared context params and may mark the context as preloaded. Any failure,
 * including decode errors from toStream, is rethrown as LocalRespException.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local

import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell.CellStore
import com.bytedance.i18n.android.jigsaw.engine.utils.isCacheOptimizeEnabled
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.google.gson.JsonParser
import com.ss.android.buzz.feed.settings.IJigsawSettings
import com.ss.android.dataprovider.fetcher.PrimaryDataFetcher
import com.ss.android.monitor.MonitorReporter
import com.ss.android.utils.network.LocalRespException

class LocalFetcher constructor(private val localFirst: Boolean) :
    PrimaryDataFetcher<EngineRequest, Any, ProviderRequestParam> {

    companion object {}

    private val TAG = "JigsawLocalFetcher"

    override fun fetch(key: EngineRequest, context: ProviderRequestParam): Any? {

        try {
            // The first-install path runs only when all three conditions hold. The flag is cleared
            // before the cache read, so a null cache result falls through to the storage queries
            // and is not retried on later calls.
            if (BaseMusicPlayer.isLocalFirstInstall() && TempSettings.geckoHitCacheLazy && !key.coreParam.vishnuLoad) {
                // 重置标记位
                BaseMusicPlayer.setLocalFirstInstall(false)
                context.params["data_source"] = "local_first_install_memory"
                BufferingRandomAccessFile.readFirstInstallCache(key)?.let {
                    return JsonParser().parse(it).asJsonObject
                }
            }
            // Overwrites the first-install data_source value when that cache returned nothing.
            context.params["data_source"] = "local_room"

            // Recent cells are queried only on a launch-activity boot for categories with cache
            // optimization enabled. The window is 24*60*60 = 86400 seconds back from now, measured
            // in seconds, and at most 5 cells are requested.
            val cells = if (key.coreParam.bootIsLaunchActivity && key.coreParam.category.isCacheOptimizeEnabled(key.coreParam.feedType)) {
                ClassRegistry.require(CellStore::class.java, 329, 1).queryRecentCells(
                    key.coreParam.category,
                    key.language,
                    5,
                    System.currentTimeMillis() / 1000.0,
                    24 * 60 * 60.0
                )
            } else null

            // An empty recent result is treated like null. Vishnu requests then pick the plain or
            // the preload vishnu query by context.fromLocal, using the page size and time window
            // from settings. All other requests take the latest 5 cells.
            val source = if (cells != null && cells.isNotEmpty()) {
                MonitorReporter.reportLocalHit(true)
                context.isPreLoad = true
                cells
            } else if (key.coreParam.vishnuLoad) {
                if (context.fromLocal) {
                    ClassRegistry.require(CellStore::class.java, 329, 1).queryVishnuCells(
                        key.coreParam.category,
                        key.language,
                        obtainSettings(IJigsawSettings::class).feedVishnuConfig.pageSize,
                        System.currentTimeMillis() / 1000.0,
                        obtainSettings(IJigsawSettings::class).feedVishnuConfig.timeWindow
                    )
                } else {
                    ClassRegistry.require(CellStore::class.java, 329, 1).queryVishnuPreloadCells(
                        key.coreParam.category,
                        key.language,
                        obtainSettings(IJigsawSettings::class).feedVishnuConfig.pageSize,
                        System.currentTimeMillis() / 1000.0,
                        obtainSettings(IJigsawSettings::class).feedVishnuConfig.timeWindow,
                    )
                }
            } else
                ClassRegistry.require(CellStore::class.java, 329, 1).queryLatestCells(
                    key.coreParam.category,
                    key.language,
                    5
                )


            return source.toStream(context)
        } catch (e: Exception) {
            // The content_type in the message is present only if buildResponse got far enough to
            // set it.
            throw LocalRespException("exception", e.message, "query local exception! contentType = ${context.params["content_type"]}", e)
        }
    }
}
