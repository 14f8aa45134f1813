/*
 * Picks which views to inflate ahead of time for a page key and hands each one to
 * OrderFirstPreloader. preloadViews reads the stored history for that key, which is a list of
 * record lists. buildEntries merges it into one PreloadEntry per view key, and entries are kept by
 * hit-rate and streak rules, with their inflate counts averaged. When that yields nothing, it
 * falls back to the lazily parsed asset config. All of it runs in a coroutine launched from a
 * PreloadComponent.post callback, so callers do not wait for the preloading.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst

import android.content.Context
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.ISmartPreloadLocalSettings
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstPreloader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 高频预加载Class收集
 */
object FrequencyFirstPreloader {
    // 高频预加载;按入口->ViewData映射
    private val config: Map<String, List<PreloadCandidate>>? by lazy {
        // Any failure opening or parsing the asset file leaves the config null, which only
        // disables the fallback; being lazy, the file is read at most once.
        try {
            val res = PreloadComponent.get().application().resources
            val assetManager = res.assets
            val inputStream = assetManager.open("smartviewpreload/" + PreloadComponent.get().frequencyFirstConfigFile())
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            Gson().fromJson<Map<String, List<PreloadCandidate>>>(
                    jsonString,
                    object : TypeToken<Map<String, List<PreloadCandidate>>>() {}.type
                )
        } catch (e: Throwable) {
            null
        }
    }
    /** Preloads the views of every registered page, on the context where one is given. */
    fun preload(context: Context? = null) {
        FrequencyFirstRegistry.registeredClasses().forEach { preloadViews(it, context = context) }
    }

    fun preloadViews(
        contextClazzName: String,
        themeId: Int = 0,
        context: Context? = null,
        taskTask: String? = null,
        preloadCount: Int = -1
    ) {
        PreloadComponent.post {
            // The work runs on the component's dispatcher after the posted callback fires, so
            // preloadViews returns before anything is inflated.
            GlobalScope.launch(PreloadComponent.get().dispatcher()) {
                val algoDataSource =
                    SettingsManager.obtainSettings(ISmartPreloadLocalSettings::class).frequencyFirstInflateViews
                // 注意:viewList是结构化数据,每一项存储一次列表的元素
                var candidates : List<PreloadCandidate>? = null

                val viewList = algoDataSource?.get(contextClazzName)
                // A page with no stored history goes straight to the asset fallback.
                if (viewList != null) {
                    // 需要初始化之后才能拿到preloadSettings
                    PreloadComponent.get().ensureInitialized()
                    val smartPreloadConfig = PreloadComponent.get().preloadSettings.smartPreload.config
                    // 先过滤统计最小列表数量
                    if (viewList.size >= smartPreloadConfig.minValidRecordCount) {
                        // Reached only when at least minValidRecordCount lists exist; for example,
                        // 3 lists against a minimum of 5 leaves candidates null and the asset
                        // config is used.
                        val keyViewList = buildEntries(viewList)

                        // 过滤"最近未存在的",统计文件内容看看应该选择多少
                        val notExistLatestViews = keyViewList.filter {
                            // firstIndex is the index of the first list the key appears in, so
                            // with a threshold of 3 a view first seen in list 3 or later has its
                            // rate forced to 0 and fails minRate unless the next rule resets it.
                            it.firstIndex >= smartPreloadConfig.recentContinueNotExistMinNumber
                        }.onEach { it.hitRate = 0f }

                        // 过滤"最近存在",如果过去n次都存在;则无论其他临界指标是多是少,都应该预加载
                        val notExistOldViews = keyViewList.filter {
                            // This runs after the zeroing above, so an entry that matches both
                            // rules ends with rate 1.
                            it.consecutiveCount >= smartPreloadConfig.recentContinueExistMinNumber
                        }.onEach { it.hitRate = 1f }

                        // 过滤:满足单次命中率以上的,并按命中率排序
                        val configFitView = keyViewList.filter {
                            // sorted() uses PreloadEntry.compareTo, so a higher rate comes first.
                            it.hitRate >= smartPreloadConfig.minRate
                        }.sorted()

                        // 得到最终的预加载集合
                        candidates = configFitView.map {
                            val preloadCandidate = PreloadCandidate()
                            preloadCandidate.className = it.className
                            preloadCandidate.layoutName = it.layoutName
                            // 有List数组就计算avg
                            val recordCount = if (it.recordCount > 0 ) it.recordCount else it.listCount
                            // Integer division: an inflateSum of 7 over 3 records gives a count of
                            // 2. Every entry from buildEntries has recordCount of at least 1, so
                            // the listCount branch is not taken here.
                            preloadCandidate.count = it.inflateSum.div(recordCount)
                            preloadCandidate
                        }

                    }
                }
                // smartpreload已有配置不可用,有配置文件则使用配置预加载
                if (candidates == null || candidates.isEmpty()) {
                    // Also reached when every entry was filtered out; a page missing from the
                    // asset map leaves candidates null and nothing is preloaded.
                    candidates = config?.get(contextClazzName)
                }

                candidates?.forEach {
                    // 提前加载service里的config
                    PreloadComponent.get().ensureInitialized()

                    // An explicit preloadCount above 0 overrides everything. Otherwise a per-type
                    // count from preloadViewCountMap wins. Only then is the averaged count used,
                    // capped at maxPreloadCount; for example, a count of 8 with a cap of 5 gives
                    // 5.
                    val countInput = when {
                        preloadCount > 0 -> preloadCount
                        else -> {
                            // This lookup key prefers className, while ViewRecord.getKey prefers
                            // layoutName.
                            val viewType = if (!it.className.isNullOrEmpty()) it.className else it.layoutName
                            // 优先使用按类型配置的数量,否则取计算值并限制在上限以内
                            val num = PreloadComponent.get().preloadSettings.smartPreload.config.preloadViewCountMap.get(viewType) ?: 0
                            if (num > 0) {
                                num
                            } else {
                                if (it.count > PreloadComponent.get().preloadSettings.smartPreload.config.maxPreloadCount) PreloadComponent.get().preloadSettings.smartPreload.config.maxPreloadCount else it.count
                            }
                        }
                    }

                    OrderFirstPreloader.preloadView(
                        it.className,
                        it.layoutName,
                        themeId,
                        countInput,
                        taskTask,
                        context
                    )
                }
            }
        }
    }


    /**
     * Merges all lists into one entry per view key, in order of first appearance. Each entry's
     * listCount is the total number of lists, so hitRate is records over lists; a key seen in 6 of
     * 10 lists has rate 0.6.
     */
    private fun buildEntries(list: List<List<ViewRecord>>): List<PreloadEntry> {
        // 遍历视图的缓存构建数据
        val map = LinkedHashMap<String, PreloadEntry>()
        // 收集特征参数
        list.forEachIndexed { listIndex, records ->
            records.forEach { itemRecord ->
                val viewTypeKey = itemRecord.getKey()
                // Records with neither a layout name nor a class name are skipped.
                if (viewTypeKey.isNotEmpty()) {
                    // The first record for a key supplies the names; later records only add to the
                    // sums.
                    val preloadEntry = map.getOrPut(viewTypeKey) {
                        PreloadEntry().also {
                            it.className = itemRecord.className
                            it.layoutName = itemRecord.layoutName
                            it.listCount = list.size
                        }
                    }
                    // Passing the list index lets the entry track where the key first appeared and
                    // how long its run lasted.
                    preloadEntry.addRecord(itemRecord, listIndex)
                }
            }
        }
        val keyViewListUncheck = map.values.map {
            it.computeHitRate()
            it
        }
        return keyViewListUncheck
    }
}
