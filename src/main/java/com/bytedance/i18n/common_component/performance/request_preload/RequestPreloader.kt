package com.bytedance.i18n.common_component.performance.request_preload

import com.bytedance.i18n.applog.BaseBuildInfo
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 请求预加载器（带统计上报功能）
 *
 * 职责：
 * - 管理预加载请求的生命周期（创建、缓存、取消）
 * - 支持按 PreloadCacheKey 缓存预加载结果
 * - 自动处理延迟清理任务
 * - 内置预加载、取出、清理事件的统计上报
 *
 * 使用示例：
 * ```kotlin
 * // 1. 启动预加载
 * RequestPreloader.preload(CacheKey.HotEventDetail(eventId)) {
 *     feedRepository.getEventDetailPage()
 * }
 *
 *
 * // 2. 取出预加载结果（优先使用预加载结果，没有可用的预加载结果则自行发起请求）
 * val result = RequestPreloader.requestForResult(CacheKey.HotEventDetail(eventId)) {
 *     eventDetailRepository.getEventDetailRecommendPage(...)
 * }
 *
 * // 3. 手动取消（可选，缓存会在180秒后自动清除）
 * RequestPreloader.cancel(CacheKey.HotEventDetail(eventId))
 * ```
 */
object RequestPreloader {

    /**
     * Entries are matched by PreloadCacheKey equality, so preload and requestForResult must build
     * equal keys.
     */
    private val preloadJobs = ConcurrentHashMap<PreloadCacheKey, Deferred<*>>()
    private val delayClearJobs = ConcurrentHashMap<PreloadCacheKey, Deferred<*>>()

    /**
     * 发起预加载请求
     *
     * 对同一个 [preloadCacheKey]，如果已存在预加载任务，则会先取消旧任务，然后创建新任务。
     * 任务在后台线程执行，不会阻塞调用方。任务会在180秒后自动清理。
     *
     * 上报事件：
     * - rd_request_preload_event：预加载完成，包含 request_name 和 duration
     * - rd_request_preload_clear_event：预加载被取消，包含 request_name 和 error_type
     *
     * @param preloadCacheKey 缓存键，用于标识预加载任务
     * @param preloadRequestBlock 请求执行函数，在后台线程执行
     */
    fun preload(
        preloadCacheKey: PreloadCacheKey,
        preloadRequestBlock: suspend () -> Any?,
    ) {
        // This also cancels the old delayed clear, so the new preload gets a full 180 seconds.
        cancel(preloadCacheKey) {
            // 上报：预加载被取消（同名缓存匹配）
            reportClear(preloadCacheKey, "cancel_by_same_cache_key_match")
        }
        // A fresh scope per call keeps the preload alive after the caller's own scope ends. Only
        // cancel or the delayed clear stops it.
        preloadJobs[preloadCacheKey] = CoroutineScope(ThreadPools.io()).async {
            measureRequest(
                request = preloadRequestBlock,
                onDone = { duration -> reportPreload(preloadCacheKey, duration) }
            )
        }
        scheduleDelayedClear(preloadCacheKey)
    }

    /**
     * 从预加载缓存中取出结果
     *
     * 存在可用的预加载任务时等待并返回其结果，否则（或预加载结果为 null 时）自行发起请求。
     * 请求执行在后台调度器，不会阻塞调用方。
     *
     * 上报事件：
     * - rd_request_preload_get_event：包含 is_hit_cache、request_name、clear_by_delay_task 和 duration
     *
     * @param preloadCacheKey 缓存键
     * @param requestOperationBlock 请求执行函数，需要返回类型 Result
     * @return 请求结果；请求失败时结果为 null，会抛出 NullPointerException
     */
    suspend fun <Result : Any> requestForResult(
        preloadCacheKey: PreloadCacheKey,
        requestOperationBlock: suspend () -> Result,
    ): Result {
        // Failures come back from requestSafely as null, not as an exception.
        @Suppress("UNCHECKED_CAST")
        return requestSafely(preloadCacheKey, requestOperationBlock) as Result
    }

    /**
     * 取消指定缓存键对应的预加载任务
     *
     * 取消预加载任务和延迟清理任务。
     *
     * 注意：
     * - 只有存在预加载任务时才会调用 doAfterCanceled
     * - 当使用默认的 doAfterCanceled 时，会自动上报 "cancel_by_caller" 类型的事件
     *
     * @param preloadCacheKey 缓存键
     * @param doAfterCanceled 取消后的回调，用于上报取消事件。默认行为是上报 "cancel_by_caller" 类型的事件。
     */
    fun cancel(
        preloadCacheKey: PreloadCacheKey,
        doAfterCanceled: () -> Unit = {
            // 上报：预加载被取消（手动取消）
            reportClear(preloadCacheKey, "cancel_by_caller")
        }
    ) {
        // Remove-then-cancel means only the thread that got the entry runs doAfterCanceled, so
        // each preload is reported at most once.
        preloadJobs.remove(preloadCacheKey)?.let {
            it.cancel()
            doAfterCanceled()
        }
        delayClearJobs.remove(preloadCacheKey)?.cancel()
    }

    suspend fun measureRequest(
        request: suspend () -> Any?,
        onDone: (Long) -> Unit,
    ): Any? {
        // Wall-clock milliseconds. On a hit this measures only the wait for the remaining preload
        // work, not the whole request.
        val startTime = System.currentTimeMillis()
        return request().also { onDone(System.currentTimeMillis() - startTime) }
    }

    suspend fun <Result> requestOnThread(
        preloadCacheKey: PreloadCacheKey,
        requestOperationBlock: suspend () -> Result,
    ): Result? {
        return requestSafely(preloadCacheKey, requestOperationBlock) as? Result
    }

    suspend fun <Result> requestSafely(
        preloadCacheKey: PreloadCacheKey,
        requestOperationBlock: suspend () -> Result,
    ): Any? {
        return try {
            withContext(ThreadPools.io()) {
                var hitCache = hasValidCache(preloadCacheKey)
                measureRequest(
                    {
                        (if (hitCache) {
                            // Removing before awaiting lets only one caller consume a given
                            // preload. A concurrent caller for the same key gets null here and
                            // falls back to its own request, even though its hasValidCache check
                            // passed.
                            preloadJobs.remove(preloadCacheKey)
                        } else {
                            null
                        })?.let { preloadJob ->
                            try {
                                preloadJob.await()
                            } catch (e: Exception) {
                                // A failed or cancelled preload falls back to the caller's own
                                // request, unless the caller itself was cancelled.
                                currentCoroutineContext().ensureActive()
                                null
                            }
                        }?.also {
                            // The preload entry is already removed, so this cancel only drops the
                            // pending delayed clear and reports no clear event.
                            cancel(preloadCacheKey)
                        }
                            ?: run {
                                // The report must reflect who served the result. A null or missing
                                // preload result counts as a miss.
                                hitCache = false
                                requestOperationBlock().also {
                                    // Drops any preload entry still stored for this key, plus its
                                    // delayed clear. If an entry existed, a cancel_by_caller clear
                                    // event is reported.
                                    cancel(preloadCacheKey)
                                }
                            }
                    }
                ) { duration ->
                    // 上报：取出事件
                    reportGet(
                        preloadCacheKey,
                        isHitCache = if (hitCache) 1 else 0,
                        isClearByDelayTask = 0,
                        duration = duration
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation of the caller is rethrown; other failures are logged and the caller
            // gets null.
            currentCoroutineContext().ensureActive()
            CoreUtils.logger.logError("HeloRequestPreloader:" + e)
            null
        }
    }

    private fun hasValidCache(preloadCacheKey: PreloadCacheKey): Boolean {
        return preloadJobs[preloadCacheKey] != null
    }

    private fun scheduleDelayedClear(preloadCacheKey: PreloadCacheKey) {
        delayClearJobs[preloadCacheKey] = CoroutineScope(ThreadPools.scheduled()).async {
            // 180000 ms is 180 seconds after preload was called.
            delay(180000L)
            // If the preload was already taken by requestSafely, its entry is gone and no clear
            // event is sent.
            cancel(preloadCacheKey) {
                // 上报：预加载被取消（延迟任务触发）
                reportClear(preloadCacheKey, "cancel_by_delay_task")
            }
        }
    }

    // ==================== 埋点上报方法 ====================

    /**
     * 上报预加载完成事件
     *
     * @param cacheKey 预加载缓存键，用于标识事件名称和缓存类型
     * @param duration 预加载耗时（毫秒）
     */
    private fun reportPreload(cacheKey: PreloadCacheKey, duration: Long) {
        // Reporting is fire-and-forget on the io pool, so tracking never delays the request path.
        CoroutineScope(ThreadPools.io()).launch {
            val extraJsonObj = JSONObject().apply {
                // 传入的 cacheKey.name
                put("request_name", cacheKey.name)
                // 耗时ms
                put("duration", duration)
            }
            BaseBuildInfo.instance.applogInterface.trackEvent("rd_request_preload_event", extraJsonObj)
        }
    }

    /**
     * 上报预加载清除事件
     *
     * 上报时机：
     * - 同名缓存匹配时，会先清除同 key 的旧缓存，再创建新缓存
     * - 调用方手动取消预加载
     * - 180 秒延迟任务自动清除
     *
     * @param preloadCacheKey 缓存键，用于标识事件名称和缓存类型
     * @param reason 清除原因
     */
    private fun reportClear(preloadCacheKey: PreloadCacheKey, reason: String) {
        CoroutineScope(ThreadPools.io()).launch {
            val extraJsonObj = JSONObject().apply {
                // 传入的 cacheKey.name
                put("request_name", preloadCacheKey.name)
                // 清除原因
                put("error_type", reason)
            }
            BaseBuildInfo.instance.applogInterface.trackEvent("rd_request_preload_clear_event", extraJsonObj)
        }
    }

    /**
     * 上报预加载取出事件
     *
     * @param cacheKey 预加载缓存键，用于标识事件名称和缓存类型
     * @param isHitCache 是否命中缓存，1 表示命中，0 表示未命中
     * @param isClearByDelayTask 是否因延迟任务清除，1 表示是，0 表示否
     * @param duration 请求耗时（毫秒）
     */
    private fun reportGet(cacheKey: PreloadCacheKey, isHitCache: Int, isClearByDelayTask: Int, duration: Long) {
        CoroutineScope(ThreadPools.io()).launch {
            val extraJsonObj = JSONObject().apply {
                // 是否命中预加载，1 是命中
                put("is_hit_cache", isHitCache)
                // 传入的 cacheKey.name
                put("request_name", cacheKey.name)
                // 是否是因为清除任务已经清除
                put("clear_by_delay_task", isClearByDelayTask)
                // 耗时ms
                put("duration", duration)
            }
            BaseBuildInfo.instance.applogInterface.trackEvent("rd_request_preload_get_event", extraJsonObj)
        }
    }

}
