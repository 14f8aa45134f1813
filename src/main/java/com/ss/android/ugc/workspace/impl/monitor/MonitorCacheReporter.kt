/*
 * Collects cache sizes from every MonitorCacheProvider the registry returns, from the "ugc_trace"
 * workspace and from the total workspace cache, and sends them as one WorkSpaceEvent tagged with
 * the scene. Sizes go into an insertion-ordered map in kilobytes, so a repeated name keeps only
 * the last size written. An extra all_size field holds the sum of every map value. Any exception
 * along the way sends an event with the error message and stack trace instead.
 */
package com.ss.android.ugc.workspace.impl.monitor

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.file.FileUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.WorkSpaceEvent
import com.ss.android.article.ugc.workspace.WorkspaceManager
import com.ss.android.buzz.event.sendEvent
import com.ss.android.ugc.worksapce.monitor.MonitorCacheProvider
import com.ss.android.ugc.worksapce.monitor.MonitorProvider
import org.json.JSONObject

@ServiceBinding(MonitorProvider::class)
class MonitorCacheReporter: MonitorProvider {

    companion object {
    }

    override suspend fun collectAndReport(scene: String) {
        val context = UgcDependencies.get().context()
        val sizeMap = linkedMapOf<String, Long>()
        try {
            ClassRegistry.get(MonitorCacheProvider::class.java, 24, 4).forEach {
                // A provider returning null from monitorInfos is skipped rather than failing the
                // whole report.
                it.monitorInfos()?.forEach {monitor ->
                    sizeMap[monitor.name] = FileUtils.getFileSize(monitor.path).toKilobytes() // 单位为 KB
                }
            }
            // This entry is added only when the workspace exists and reports a non-null size.
            WorkspaceManager.findWorkspace("ugc_trace")?.getDataSize(context)?.let { dataSize ->
                sizeMap["ugc_trace_data"] = dataSize.toKilobytes() // 单位为 KB
            }
            sizeMap["all_ugc_cache"] = WorkspaceManager.getTotalCacheSize(context).toKilobytes() // 单位为 KB
            val event = WorkSpaceEvent()
            event.setData(arrayOf(
                JSONObject().apply {
                    put("scene", scene)
                    var total = 0L
                    // The sum includes every entry, all_ugc_cache among them, in the order the
                    // entries were inserted.
                    sizeMap.forEach {(k , v) ->
                        put(k, v)
                        total += v
                    }
                    put("all_size", total)
                }
            ))
            event.sendEvent(UgcDependencies.get().context())
        } catch (e: Exception) {
            // The fallback event carries no scene or size fields, only the error details.
            LogUtils.reportException(CoreUtils.logger, e)
            val event = WorkSpaceEvent()
            event.setData(arrayOf(
                JSONObject().apply {
                    put("error_msg", e.message)
                    put("error_trace", e.stackTraceToString())
                }
            ))
            event.sendEvent(UgcDependencies.get().context())
        }
    }


    /**
     * An unsigned shift by 10 divides by 1024 and drops the remainder, so 2047 bytes becomes 1 KB.
     * A negative input turns into a large positive value rather than staying negative.
     */
    private fun Long.toKilobytes() = this ushr 10
}
