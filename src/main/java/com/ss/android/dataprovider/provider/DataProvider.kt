/*
 * Answers data requests for a key by running a strategy, picked using the request context, against
 * a ChainedDataProvider assembled from the builder's fetchers, writer, transform and interceptors.
 * A StrategyProvider holds the strategies, and the chained provider is the response handler each
 * strategy receives. Every query path turns an exception into an error result through the chained
 * provider instead of throwing. The async entry points first try data held by a DataProvider2
 * preloader and fall back to a full query. Timings are written into context.params as they go, so
 * callers can read them once a result arrives.
 */
package com.ss.android.dataprovider.provider

import com.bytedance.i18n.sdk.core.thread.ThreadExecutor
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.dataprovider.DataProviderException
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.writer.DataWriter
import com.ss.android.dataprovider.fetcher.PrimaryDataFetcher
import com.ss.android.dataprovider.fetcher.SecondaryDataFetcher
import com.ss.android.dataprovider.interceptor.ProviderInterceptor
import com.ss.android.dataprovider.interceptor.ValueInterceptor
import com.ss.android.dataprovider.transform.DataTransform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Only the builder constructor sets mClient and mStrategyContainer, so a provider made with the
 * no-arg constructor has neither set.
 */
open class DataProvider<Key, SourceType, ProvideType, Context : RequestContext> :
    DataProcessor<Key, SourceType, ProvideType, Context> {

    /**
     * Doubles as the ResponseHandler given to strategies and preloaders, so both paths share one
     * fetch, transform and cache pipeline.
     */
    private lateinit var mClient: ChainedDataProvider<Key, SourceType, ProvideType, Context>
    private lateinit var mStrategyContainer: StrategyProvider<Key, SourceType, ProvideType, Context>
    /**
     * Stays the shared default executor unless the builder supplies one, and every path that
     * switches threads combines it into its coroutine context.
     */
    private var dispatcher: ThreadExecutor = ThreadPools.defaultExecutor()

    /**
     * Getters are open and the constructor reads through them, so a subclass can supply parts by
     * overriding a getter; no setter here assigns strategies, so only an override of getStrategies
     * provides any.
     */
    open class DataProviderBuilder<Key, SourceType, ProvideType, Context : RequestContext> :
        ProviderBuilder<Key, SourceType, ProvideType, Context> {

        private var fetcher: SecondaryDataFetcher<Key, SourceType, Context>? = null
        private var fallbackFetcher: PrimaryDataFetcher<Key, SourceType, Context>? = null
        private var interceptor: ValueInterceptor<Key, SourceType, Context>? = null
        private var strategies: Map<String,
            (suspend (responseHandler: ResponseHandler<Key, SourceType, ProvideType, Context>, key: Key?, context: Context) -> DataResult<ProvideType>?)>? =
            null
        private var cache: DataWriter<Key, SourceType, Context>? = null
        private var interceptors: List<ProviderInterceptor<Key, ProvideType, Context>>? = null
        private var dispatcher: ThreadExecutor? = null
        private var transform: DataTransform<Key, SourceType, ProvideType, Context>? = null

        open fun getFetcher(): SecondaryDataFetcher<Key, SourceType, Context>? {
            return fetcher
        }

        open fun getFallbackFetcher(): PrimaryDataFetcher<Key, SourceType, Context>? {
            return fallbackFetcher
        }

        open fun getInterceptor(): ValueInterceptor<Key, SourceType, Context>? {
            return interceptor
        }

        open fun getStrategies(): Map<String, (suspend (responseHandler: ResponseHandler<Key, SourceType, ProvideType, Context>, key: Key?, context: Context) -> DataResult<ProvideType>?)>? {
            return strategies
        }

        open fun getCache(): DataWriter<Key, SourceType, Context>? {
            return cache
        }

        open fun getInterceptors(): List<ProviderInterceptor<Key, ProvideType, Context>>? {
            return interceptors
        }

        open fun getDispatcher(): ThreadExecutor? {
            return dispatcher
        }

        open fun getTransform(): DataTransform<Key, SourceType, ProvideType, Context>? {
            return transform
        }

        // Validates before building, so an incomplete builder fails here rather than at the first
        // query.
        public override fun getProcessor(): DataProcessor<Key, SourceType, ProvideType, Context> {
            validate()
            return DataProvider(this)
        }

        // Either fetcher alone is enough, but a transform is always required because the chained
        // provider must turn SourceType into ProvideType.
        fun validate() {
            if (getFetcher() == null && getFallbackFetcher() == null) {
                throw IllegalArgumentException("you must set at least one fetcher!")
            }
            if (getTransform() == null) {
                throw IllegalArgumentException("you must have a dataTransform in order to transform RequestType to ResponseType!")
            }
        }

        public override fun setDispatcher(dispatcher: ThreadExecutor) {
            this.dispatcher = dispatcher
        }

        public override fun setDataWriter(dataWriter: DataWriter<Key, SourceType, Context>) {
            this.cache = dataWriter
        }

        public override fun setFallbackFetcher(fetcher: PrimaryDataFetcher<Key, SourceType, Context>) {
            this.fallbackFetcher = fetcher
        }

        public override fun setSecondaryFetcher(fetcher: SecondaryDataFetcher<Key, SourceType, Context>) {
            this.fetcher = fetcher
        }

        public override fun setInterceptor(interceptor: ValueInterceptor<Key, SourceType, Context>) {
            this.interceptor = interceptor
        }

        public override fun setTransform(transform: DataTransform<Key, SourceType, ProvideType, Context>) {
            this.transform = transform
        }

        public override fun setInterceptors(interceptors: List<ProviderInterceptor<Key, ProvideType, Context>>) {
            this.interceptors = interceptors
        }
    }

    constructor()

    constructor(builder: DataProviderBuilder<Key, SourceType, ProvideType, Context>) : this() {
        mClient = ChainedDataProvider(
            builder.getFetcher(),
            builder.getFallbackFetcher(),
            builder.getInterceptor(),
            builder.getCache(),
            builder.getTransform(),
            builder.getInterceptors()
        )
        mStrategyContainer = StrategyProvider()
        // A null dispatcher from the builder keeps the default rather than clearing it.
        if (builder.getDispatcher() != null) {
            dispatcher = builder.getDispatcher()!!
        }
        if (builder.getStrategies() != null) {
            mStrategyContainer.registerStrategies(builder.getStrategies()!!)
        }
    }

    /**
     * from_local counts only when stored as a Boolean; a missing key or a value such as the string
     * "true" yields false.
     */
    private fun buildErrorResult(context: Context, e: Exception): DataResult<ProvideType> {
        val fromLocal = (context.params["from_local"] as? Boolean) ?: false
        val params = context.params
        return mClient.createErrorResult(e, fromLocal, params)
    }

    // Runs the strategy registered for the context; any failure is turned into an error result.
    suspend fun query(key: Key, context: Context): DataResult<ProvideType> {
        // Timing starts before strategy lookup, so query_duration covers failed lookups and error
        // building too.
        val start = System.currentTimeMillis()
        val result = try {
            // A missing strategy and a strategy that returns null both raise the same
            // DataProviderException, so the error result cannot tell the two apart.
            val strategy: suspend (
                ResponseHandler<Key, SourceType, ProvideType, Context>,
                Key,
                Context
            ) -> DataResult<ProvideType>? = mStrategyContainer.getStrategy(context) ?: throw DataProviderException(
                "strategy_not_found",
                IllegalStateException("executable_null")
            )
            (strategy(mClient, key, context)) ?: throw DataProviderException(
                "strategy_not_found",
                IllegalStateException("executable_null")
            )
        } catch (e: Exception) {
            // Logs the whole stack trace on one line, with frames joined by joinToString's default
            // comma separator.
            CoreUtils.logger.log(
                "wrapErrorResult: exception $e, context: $context," +
                        " trace:" + " ${
                            e.stackTrace
                                .joinToString(transform = { t: StackTraceElement ->
                                    t.toString()
                                })
                        } "
            )
            buildErrorResult(context, e)
        }
        // Written on both success and error paths; a start at 1000 ms and an end at 1120 ms stores
        // 120.
        context.params["query_duration"] = (System.currentTimeMillis() - start)
        return result
    }

    /**
     * The dispatch time is the delay between calling withContext and the block starting on the
     * dispatcher; for example, a call at 1000 ms with the block running at 1015 ms records 15.
     */
    override suspend fun querySuspend(key: Key, context: Context): DataResult<ProvideType> {
        val start = System.currentTimeMillis()
        return withContext(dispatcher) {
            context.params["query_thread_pool_dispatch_time"] = (System.currentTimeMillis() - start)
            query(key, context)
        }
    }

    override fun preload(
        coroutineContext: CoroutineContext,
        key: Key, context: Context,
        dataPreloader: DataProvider2<Key, SourceType, ProvideType>
    ) {
        // Hands the chained provider to the preloader, which loads on the given coroutine context
        // and keeps the data for a later queryAsync.
        dataPreloader.provide(coroutineContext, mClient, key, context)
    }

    override fun preloadWithCacheKey(
        coroutineContext: CoroutineContext, key: Key,
        context: Context,
        dataPreloader: DataProvider2<Key, SourceType, ProvideType>,
        cacheKey: BaseDataProvider
    ) {
        // Same as preload, but the preloader stores its data under cacheKey, which
        // queryAsyncCallback later uses to look it up.
        dataPreloader.provideWithInterceptors(coroutineContext, mClient, key, context, cacheKey)
    }

    override fun queryAsync(
        key: Key,
        context: Context,
        coroutineContext: CoroutineContext,
        dataPreloader: DataProvider2<Key, SourceType, ProvideType>,
        callback: suspend (DataResult<ProvideType>) -> Unit
    ) {
        val start = System.currentTimeMillis()
        // The launch is fire-and-forget on the caller's context plus the dispatcher; results
        // arrive only through callback.
        CoroutineScope(coroutineContext + dispatcher).launch {
            // A preloaded value is used once: it is processed without caching or paging, then
            // cleared so the next call cannot reuse it.
            val value = dataPreloader.current
            if (value != null) {
                val response = try {
                    mClient.handleResponse(key, value, context, needCache = false, hasMore = false)
                } catch (e: Exception) {
                    buildErrorResult(context, e)
                }
                dataPreloader.clear()
                callback(response)
            } else {
                // Dispatch time is recorded only on the fallback query path, not when preloaded
                // data is used.
                context.params["query_thread_pool_dispatch_time"] = (System.currentTimeMillis() - start)
                callback(query(key, context))
            }
        }
    }

    /**
     * Has three routes: a synchronous cache hit answers before this method returns, an async
     * lookup runs when the cached data is not yet ready, and a plain query runs when there is no
     * cacheKey.
     */
    override fun queryAsyncCallback(
        key: Key,
        context: Context,
        coroutineContext: CoroutineContext,
        dataPreloader: DataProvider2<Key, SourceType, ProvideType>,
        cacheKey: BaseDataProvider?,
        callback: (DataResult<ProvideType>) -> Unit
    ) {
        val start = System.currentTimeMillis()
        if (cacheKey != null) {
            val cache = dataPreloader.obtain(cacheKey)
            // On this route the callback runs on the calling thread and handleResponse is not
            // wrapped in try/catch.
            if (cache != null) {
                if (null != cache.extras) {
                    // Cached extras are merged into params, replacing any entries with the same
                    // keys.
                    context.params.putAll(cache.extras as Map<out String, Any>)
                }
                // Passes the entry's fromCache and completed flags with true for the fifth
                // argument, so the cache state reaches the handler.
                val response =
                    mClient.handleResponse(
                        key,
                        cache.source,
                        context,
                        cache.fromCache,
                        true,
                        cache.completed
                    )
                callback(
                    response
                )
            } else {
                CoroutineScope(coroutineContext + dispatcher).launch {
                    // Measured before obtainAsync, so this value is thread dispatch delay only and
                    // excludes the wait for the preloader.
                    val dispatch = System.currentTimeMillis() - start
                    val cacheAsync =
                        dataPreloader.obtainAsync(cacheKey)
                    if (cacheAsync != null) {
                        if (null != cacheAsync.extras) {
                            context.params.putAll(cacheAsync.extras as Map<out String, Any>)
                        }
                        // Stored only when async cache data is found; the fallback query below
                        // leaves this key unset.
                        context.params["query_thread_pool_dispatch_time"] = dispatch
                        val response2 = try {
                            mClient.handleResponse(
                                key,
                                cacheAsync.source,
                                context,
                                cacheAsync.fromCache,
                                true,
                                cacheAsync.completed
                            )
                        } catch (e: Exception) {
                            buildErrorResult(context, e)
                        }
                        callback(
                            response2
                        )
                    } else {
                        // When neither lookup finds data, a normal strategy query runs on the
                        // dispatcher.
                        callback(query(key, context))
                    }
                }
            }
        } else {
            // With no cacheKey the preloader is never consulted, and the query runs after
            // recording the dispatch delay.
            CoroutineScope(coroutineContext + dispatcher).launch {
                val dispatch = System.currentTimeMillis() - start
                context.params["query_thread_pool_dispatch_time"] = dispatch
                callback(query(key, context))
            }
        }
    }

}
