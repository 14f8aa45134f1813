/*
 * Serves feed data from a preload cache keyed by BaseDataProvider. provideWithInterceptors starts
 * one background load per key and strategy, either a local source or a remote fallback, and stores
 * its Deferred in PreloadCache. obtain, or the suspending obtainAsync, later picks up that result
 * and reports which strategy produced it. provide instead loads the fallback straight into the
 * cache's current value, which getCurrent reads and clear resets. Preload coroutines turn any
 * exception into an ERROR result instead of failing.
 */
package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.bytedance.i18n.android.feed.PostToStreamDurationHelper
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleAction
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadExecutor
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.BaseDataProvider
import com.ss.android.dataprovider.provider.DataProvider2
import com.ss.android.dataprovider.provider.ProviderResult
import com.ss.android.dataprovider.provider.RequestContext
import com.ss.android.dataprovider.provider.ResponseHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PreloadProvider<Key, SourceType, ProvideType> : DataProvider2<Key, SourceType, ProvideType> {
    /**
     * Added after the caller's context in provide and requestAsync, so it replaces any element
     * with the same key in that context.
     */
    private var dispatcher: ThreadExecutor = ThreadPools.getExecutor()
    /**
     * Holds both the current value used by provide, getCurrent and clear and the per-key local and
     * remote preload results.
     */
    private val store = PreloadCache<SourceType>()

    override fun getCurrent(): SourceType? {
        return store.value
    }

    override fun clear() {
        store.value = null
    }

    // 消除preload key对应的底层struct
    fun putCache(cacheKey: BaseDataProvider) {
        store.clearPreload(cacheKey)
    }

    /**
     * Reports only when a preload result is found. The count argument is 1 here and 0 in
     * obtainAsync. The label comes from the result's from-cache flag, which requestAsync sets true
     * only for local loads.
     */
    override fun obtain(cacheKey: BaseDataProvider): ProviderResult<SourceType>? {
        val cache = store.resolvePreload(cacheKey)
        if (cache != null) {
            PreloadReporter.reportPreloadStart(
                if (cache.isFromCache) "just_preload_from_local" else "just_preload_from_remote",
                cacheKey,
                1,
                cache.extras
            )
        }
        return cache
    }

    /**
     * Suspends on the stored preload for this key. A null result is returned without a report.
     */
    override suspend fun obtainAsync(cacheKey: BaseDataProvider): ProviderResult<SourceType>? {
        val cache = store.awaitPreload(cacheKey)
        if (cache != null) {
            PreloadReporter.reportPreloadStart(
                if (cache.isFromCache) "just_preload_from_local" else "just_preload_from_remote",
                cacheKey,
                0,
                cache.extras
            )
        }
        return cache
    }

    override fun <Context : RequestContext> provide(
        coroutineContext: CoroutineContext, client: ResponseHandler<Key, SourceType, ProvideType, Context>, key: Key, context: Context
    ) {
        // The load does not block the caller. A successful load overwrites store.value and then
        // dispatches a FeedLifecycleAction. An exception is logged and leaves the old value in
        // place.
        CoroutineScope(coroutineContext + dispatcher).launch {
            try {
                store.value = client.loadFallback(key, context)
                GlobalActions.dispatch(FeedLifecycleAction())
            } catch (e: Exception) {
                CoreUtils.logger.logException(e)
            }
        }
    }

    override fun <Context : RequestContext> provideWithInterceptors(
        coroutineContext: CoroutineContext,
        client: ResponseHandler<Key, SourceType, ProvideType, Context>,
        key: Key,
        context: Context,
        cacheKey: BaseDataProvider
    ) {

        // Any other strategy starts no load. Each strategy has its own slot, so one key can hold a
        // local and a remote request at once. An existing entry stops a second request for the
        // same key and strategy.
        when (context.requestStrategy) {
            "just_preload_from_local" -> {
                if (!store.hasLocalEntry(cacheKey)) {
                    val deferred = requestAsync(coroutineContext, client, key, context, cacheKey, context.requestStrategy)
                    store.putLocalDeferred(cacheKey, deferred)
                }
            }
            "just_preload_from_remote" -> {
                if (!store.hasRemoteEntry(cacheKey)) {
                    val deferred = requestAsync(coroutineContext, client, key, context, cacheKey, context.requestStrategy)
                    store.putRemoteDeferred(cacheKey, deferred)
                }
            }
        }
    }

    /**
     * async starts the load right away by default, so it runs before anyone awaits the Deferred.
     */
    private fun <Context : RequestContext> requestAsync(
        context: CoroutineContext, provider: ResponseHandler<Key, SourceType, ProvideType, Context>, key: Key, requestContext: Context, preloadKey: BaseDataProvider, requestStrategy: String
    ): Deferred<ProviderResult<SourceType>> {
        return CoroutineScope(context + dispatcher).async {
            var resultMessage: String? = null
            var result: SourceType? = null
            try {
                when (requestStrategy) {
                    "just_preload_from_local" -> {
                        result = provider.loadSource(
                            key, requestContext
                        )
                    }
                    "just_preload_from_remote" -> {
                        // The process start time is recorded only for remote loads.
                        PostToStreamDurationHelper.instance.setProcessStartTime(System.currentTimeMillis())
                        result = provider.loadFallback(
                            key, requestContext
                        )
                    }
                }
            } catch (e: Exception) {
                // The exception is not rethrown; only its message is kept in the result.
                resultMessage = e.message
            }
            // Status depends only on whether a value came back. A load that returns null without
            // throwing is also ERROR, with a null message.
            val resultStatus = if (result == null) DataResult.Status.ERROR else DataResult.Status.SUCCESS
            val retentionMap = requestContext.params
            // After the message come the request params, the from-cache flag (true only for the
            // local strategy) and isPreLoad, which is false when the context is not a
            // ProviderRequestParam.
            return@async ProviderResult(
                resultStatus,
                result,
                resultMessage,
                retentionMap,
                requestStrategy == "just_preload_from_local", (requestContext as? ProviderRequestParam)?.isPreLoad ?: false
            ).also {
                // Each finished preload is reported once, with 1 for success and 0 for error,
                // before the Deferred completes.
                PreloadReporter.reportPreloadResult(requestStrategy, preloadKey, if (it.status == DataResult.Status.SUCCESS) 1 else 0, resultMessage, requestContext.params)
            }
        }
    }

    companion object
}
