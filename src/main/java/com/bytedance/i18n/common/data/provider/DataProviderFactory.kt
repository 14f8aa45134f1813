/*
 * Builder collects a fetcher and a transform, and build hands both to the private Processor. Every
 * entry point of Processor runs the same process step: it switches to the io pool, fetches,
 * transforms, and wraps any thrown Exception as an error result. fetchResult runs that step as a
 * suspend call on the caller's continuation. processAndNotify and processWithCallback launch it in
 * a new scope on the given context and pass the result on. run and runWithInterceptors reuse
 * processAndNotify with an empty callback, so their results are dropped.
 */
package com.bytedance.i18n.common.data.provider

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.fetcher.SecondaryDataFetcher
import com.ss.android.dataprovider.provider.BaseDataProvider
import com.ss.android.dataprovider.provider.DataProcessor
import com.ss.android.dataprovider.provider.DataProvider2
import com.ss.android.dataprovider.transform.DataTransform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Builds the data processors of the data provider framework: a processor fetches the source data
 * of a key with its fetcher, off the caller's thread, and turns it into what it provides with its
 * transform; a failure of either comes back as an error result.
 */
object DataProviderFactory {
    fun <Key, SourceType, ProvideType, Context> newBuilder(): Builder<Key, SourceType, ProvideType, Context> = Builder()

    class Builder<Key, SourceType, ProvideType, Context> {
        private var fetcher: SecondaryDataFetcher<Key, out SourceType, Context>? = null
        private var transform: DataTransform<Key, in SourceType, out ProvideType, in Context>? = null

        fun secondaryFetcher(fetcher: SecondaryDataFetcher<Key, out SourceType, Context>) {
            this.fetcher = fetcher
        }

        /** The transform that writes the fetched data into what the processor provides. */
        fun dataWriter(transform: DataTransform<Key, in SourceType, out ProvideType, in Context>) {
            this.transform = transform
        }

        // The fetcher is checked first, so with neither setter called the IllegalStateException
        // says "no fetcher"; a later setter call replaces the earlier value.
        fun build(): DataProcessor<Key, SourceType, ProvideType, Context> =
            Processor(checkNotNull(fetcher) { "no fetcher" }, checkNotNull(transform) { "no data writer" })
    }

    private class Processor<Key, SourceType, ProvideType, Context>(
        private val fetcher: SecondaryDataFetcher<Key, out SourceType, Context>,
        private val transform: DataTransform<Key, in SourceType, out ProvideType, in Context>
    ) : DataProcessor<Key, SourceType, ProvideType, Context> {

        suspend fun process(key: Key, context: Context): DataResult<ProvideType> = withContext(ThreadPools.io()) {
            // Fetch and transform share one try, so a throw from either becomes createError
            // carrying that exception, while a Throwable that is not an Exception escapes process.
            try {
                val source = fetcher.fetch(key, context)
                DataResult.createSuccess(transform.transform(key, source, context), false, null, false, true)
            } catch (e: Exception) {
                DataResult.createError<ProvideType>(e, false, null, null, false)
            }
        }

        /**
         * When process suspends, as it may at the io switch, this returns COROUTINE_SUSPENDED and
         * later resumes cont with the result; otherwise it returns the result directly.
         */
        override fun fetchResult(key: Key, context: Context, cont: Continuation<in DataResult<ProvideType>>): Any? =
            suspend { process(key, context) }.startCoroutineUninterceptedOrReturn(cont)

        override fun processAndNotify(
            key: Key, requestContext: Context, coroutineContext: CoroutineContext,
            provider: DataProvider2<Key, SourceType, ProvideType>?, dp: BaseDataProvider?,
            callback: (DataResult<ProvideType>) -> Unit
        ) {
            // The launched job is not returned, so only a Job inside coroutineContext can cancel
            // it; the callback runs on coroutineContext's dispatcher once process returns.
            CoroutineScope(coroutineContext).launch { callback(process(key, requestContext)) }
        }

        override fun processWithCallback(
            key: Key, context: Context, coroutineContext: CoroutineContext,
            provider: DataProvider2<Key, SourceType, ProvideType>?,
            block: (DataResult<ProvideType>, Continuation<Unit>) -> Any?
        ) {
            CoroutineScope(coroutineContext).launch {
                val result = process(key, context)
                // block either returns a value to end the coroutine at once, or returns
                // COROUTINE_SUSPENDED and resumes the continuation later, keeping the launched
                // coroutine alive until then.
                suspendCoroutineUninterceptedOrReturn<Unit> { block(result, it) }
            }
        }

        override fun run(coroutineContext: CoroutineContext, key: Key, requestContext: Context, provider: DataProvider2<Key, SourceType, ProvideType>?) =
            processAndNotify(key, requestContext, coroutineContext, provider, null) {}

        override fun runWithInterceptors(
            coroutineContext: CoroutineContext, key: Key, requestContext: Context,
            provider: DataProvider2<Key, SourceType, ProvideType>?, dp: BaseDataProvider?
        ) = processAndNotify(key, requestContext, coroutineContext, provider, dp) {}
    }
}
