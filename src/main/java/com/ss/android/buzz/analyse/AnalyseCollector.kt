/*
 * Buffers duration stats per AnalyseItem and per function name, and reports them as JSON events.
 * recordDuration fills a nested map. It flushes once the number of distinct items reaches the
 * configured maximum, and the lifecycle observer also flushes when the owner stops. flush takes a
 * snapshot of the buffer and clears it on the calling thread. It then builds one event per item on
 * the SectionManager dispatcher and reports each one under a fixed event key. Both methods do
 * nothing while analyseConfig.enable is false.
 */
package com.ss.android.buzz.analyse

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.section.config.SectionManager
import com.bytedance.i18n.sdk.core.utils.json.merge
import com.ss.android.buzz.analyse.model.AnalyseStat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class AnalyseCollector(
    private val analyseCommonExtraInfo: JSONObject = JSONObject(),
    private val lifecycleOwner: LifecycleOwner
) {

    private val analyseConfig = SectionManager.get().analyseConfig

    companion object {
        private const val ANALYSE_EVENT_KEY = "feed_analyse_event"
    }

    private val pendingRecords = mutableMapOf<AnalyseItem, MutableMap<String, AnalyseStat>>()

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onStop(owner: LifecycleOwner) {
            flush()
        }
    }

    init {
        // 注册生命周期
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // The passed-in JSONObject itself gets fragment_name, taken from the owner's runtime
        // class, and every later event merges it in.
        analyseCommonExtraInfo.put("fragment_name", lifecycleOwner.javaClass.simpleName)
    }

    fun flush() {
        if (!analyseConfig.enable) return
        if (pendingRecords.isEmpty()) return

        // copy待上报数据
        val snapshot = pendingRecords.toMap()
        // 清空缓存上报的数据，方便继续收集
        pendingRecords.clear()

        GlobalScope.launch(SectionManager.get().dispatcher) {
            val pendingReportEvents = ArrayList<JSONObject>(snapshot.size)
            snapshot.forEach { entry ->
                val pRootParentViewName = entry.key.analyseKey
                val analyseEvent = JSONObject()
                analyseEvent.put("analyse_key", pRootParentViewName)
                // The item's analyseKey is written under both key names.
                analyseEvent.put("root_parent_view_name", pRootParentViewName)

                // 公共信息
                analyseEvent.merge(analyseCommonExtraInfo)

                // 业务扩展信息
                analyseEvent.merge(entry.key.getAnalyseExtraInfo())

                // Each function adds two fields. For example, a function named "bind" gives "bind"
                // holding totalDuration and "bindCount" holding count.
                entry.value.forEach {
                    analyseEvent.put(it.key, it.value.totalDuration)
                    analyseEvent.put("${it.key}Count", it.value.count)
                }

                pendingReportEvents.add(analyseEvent)
            }

            pendingReportEvents.forEach {
                SectionManager.get().reportEvent(ANALYSE_EVENT_KEY, it)
            }
        }
    }

    fun recordDuration(analyseItem: AnalyseItem, function: String, duration: Long) {
        if (!analyseConfig.enable) return

        // Repeated records for the same item and function go into a single AnalyseStat.
        pendingRecords.getOrPut(analyseItem) { mutableMapOf() }
            .getOrPut(function) { AnalyseStat() }
            .add(duration)

        // The limit counts distinct items, not records. With a maximum of 20, the 20th distinct
        // item triggers a flush, while repeat records for items already buffered never do.
        if (pendingRecords.size >= analyseConfig.maxCacheAnalyseItemSize) {
            flush()
        }
    }
}
