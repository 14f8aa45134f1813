/*
 * Loads source data for a key from a local or remote fetcher, then passes it through optional
 * stages: a value interceptor, a writer for remote data, a transform to ProvideType and
 * priority-ordered interceptors. Each stage is skipped when its collaborator is null. Each stage
 * stores its wall-clock duration under its own key in context.params, and that map becomes the
 * result's collected data. Failures in the interceptor and transform stages are rethrown as their
 * own exception types rather than turned into error results.
 */
package com.ss.android.dataprovider.provider

import com.ss.android.dataprovider.DataProviderException
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.fetcher.PrimaryDataFetcher
import com.ss.android.dataprovider.fetcher.SecondaryDataFetcher
import com.ss.android.dataprovider.interceptor.DataInterceptException
import com.ss.android.dataprovider.interceptor.InterceptorDurationData
import com.ss.android.dataprovider.interceptor.InterceptorRegistry
import com.ss.android.dataprovider.interceptor.ProviderInterceptor
import com.ss.android.dataprovider.interceptor.ResponseInterceptException
import com.ss.android.dataprovider.interceptor.ValueInterceptor
import com.ss.android.dataprovider.writer.DataWriter
import com.ss.android.dataprovider.transform.DataTransform
import com.ss.android.dataprovider.transform.DataTransformException

class ChainedDataProvider<Key, SourceType, ProvideType, Context : RequestContext>(

    private var remoteFetcher: SecondaryDataFetcher<Key, out SourceType, Context>? = null,
    private var localFetcher: PrimaryDataFetcher<Key, SourceType, Context>? = null,
    private var responseInterceptor: ValueInterceptor<Key, SourceType, in Context>? = null,
    private val persister: DataWriter<Key, SourceType, Context>? = null,
    private val transformer: DataTransform<Key, SourceType, ProvideType, Context>? = null,
    private val requestInterceptors: List<ProviderInterceptor<Key, ProvideType, Context>>? = null,
) : ResponseHandler<Key, SourceType, ProvideType, Context> {

    /**
     * 加载数据
     */
    override suspend fun loadFallback(
        key: Key,
        context: Context,
    ): SourceType? {
        // With no remote fetcher this returns null and still stores a near-zero duration; a second
        // call on the same context overwrites the stored value.
        val startQueryTime = System.currentTimeMillis()
        val value = remoteFetcher?.fetch(key, context)
        val queryDuration = System.currentTimeMillis() - startQueryTime
        context.params["query_remote_duration"] = queryDuration
        return value
    }

    /**
     * 加载数据
     */
    override suspend fun loadSource(
        key: Key,
        context: Context,
    ): SourceType? {
        // Same as loadFallback but for the local fetcher, timed under its own key.
        val startQueryTime = System.currentTimeMillis()
        val value = localFetcher?.fetch(key, context)
        val queryDuration = System.currentTimeMillis() - startQueryTime
        context.params["query_local_duration"] = queryDuration
        return value
    }

    private fun interceptResponse(
        interceptor: ValueInterceptor<Key, SourceType, in Context>,
        key: Key,
        value: SourceType,
        context: Context,
    ): SourceType? {
        // Any exception becomes a ResponseInterceptException that keeps the original as its cause;
        // a null return is allowed and means the value stays unchanged.
        try {
            return interceptor.process(key, value, context)
        } catch (e: Exception) {
            throw ResponseInterceptException(e.message, e)
        }
    }

    private fun transformValue(
        transform: DataTransform<Key, SourceType, ProvideType, Context>,
        key: Key,
        value: SourceType,
        context: Context,
    ): ProvideType? {
        // Any exception becomes a DataTransformException; a null return leads handleResponse to a
        // success result with a null result and no interceptor run.
        try {
            return transform.transform(key, value, context)
        } catch (e: Exception) {
            throw DataTransformException(e.message, e)
        }
    }

    fun createErrorResult(
        exception: Exception,
        isFromLocal: Boolean,
        collectData: Map<String, Any?>,
        isPersist: Boolean = false,
    ): DataResult<ProvideType> {
        return DataResult.createError(exception, isFromLocal, null, collectData, isPersist)
    }


    private fun processInterceptors(
        tasks: List<ProviderInterceptor<Key, ProvideType, Context>>,
        key: Key,
        data: ProvideType,
        context: Context,
        isFromLocal: Boolean,
        isPersist: Boolean,
    ) {
        try {
            // sortedWith returns a new, stable sorted list, so tasks is not reordered and equal
            // priorities keep their given order.
            val interceptors = tasks.sortedWith(PriorityComparator<ProviderInterceptor<Key, ProvideType, Context>>())
            interceptors.forEach {
                val startInterceptorTime = System.currentTimeMillis()
                // Each interceptor gets the same data object; the try wraps the whole loop, so the
                // first failure stops the remaining interceptors and surfaces as
                // DataInterceptException.
                it.intercept(key, data, context, isFromLocal)
                // Durations go to the shared InterceptorRegistry only for persisted data that came
                // from the remote side; they are stored as responseDuration, and requestDuration
                // stays 0.
                if (isPersist && !isFromLocal) {
                    InterceptorRegistry
                        .interceptors
                        .add(
                            InterceptorDurationData(
                                name = it.name,
                                responseDuration = System.currentTimeMillis() - startInterceptorTime
                            )
                        )
                }
            }
        } catch (e: Exception) {
            throw DataInterceptException(e.message, e)
        }
    }

    // 按优先级从高到低排序
    private class PriorityComparator<T> : Comparator<T> {
        override fun compare(
            a: T,
            b: T,
        ): Int {
            // The casts make this comparator usable only on ProviderInterceptor instances;
            // anything else throws ClassCastException.
            val taskA = a as ProviderInterceptor<*, *, *>
            val taskB = b as ProviderInterceptor<*, *, *>
            // The arguments are swapped so higher priority sorts first: comparing priority 1 with
            // priority 10 gives a positive value, which places 10 ahead.
            return compareValues(taskB.priority, taskA.priority)
        }
    }

    override fun handleResponse(
        key: Key,
        sourceData: SourceType,
        context: Context,
        isFromLocal: Boolean,
        isPersist: Boolean,
        isTerminal: Boolean,
    ): DataResult<ProvideType> {
        val startHandleTime = System.currentTimeMillis()
        // Recorded first, so it is present in both success and error results.
        context.params["from_local"] = isFromLocal

        var response = sourceData
        responseInterceptor?.also {
            val startResponseTime = System.currentTimeMillis()
            // The interceptor result replaces the response only when it is non-null.
            response = interceptResponse(it, key, response, context) ?: response
            val responseDuration = System.currentTimeMillis() - startResponseTime
            context.params["response_intercept_duration"] = responseDuration
        }

        persister?.also { persist ->
            // 如果请求远端成功且对象不为 null
            if (!isFromLocal && response != null && context.cacheEnabled) {
                val startPersistTime = System.currentTimeMillis()
                persist.write(key, context, response!!)
                val persistDuration = System.currentTimeMillis() - startPersistTime
                context.params["persist_duration"] = persistDuration
            }
        }

        response?.also {
            val startTransformTime = System.currentTimeMillis()
            // Without a transformer the result is null, the interceptors are skipped, and a
            // success with a null result is still returned.
            val transforData = transformer?.let { transform -> transformValue(transform, key, it, context) }
            transforData?.also { data ->
                requestInterceptors?.let { tasks ->
                    processInterceptors(tasks, key, data, context, isFromLocal, isPersist)
                }
            }
            // This duration also covers the interceptors, since they run inside the timed span.
            val transFormDuration = System.currentTimeMillis() - startTransformTime
            context.params["data_transform_duration"] = transFormDuration

            val handleResponseDuration = System.currentTimeMillis() - startHandleTime
            context.params["handle_response_duration"] = handleResponseDuration

            // 返回成功结果
            return DataResult.createSuccess(
                result = transforData,
                isFromLocal = isFromLocal,
                collectData = context.params,
                isPersist = isPersist,
                isTerminal = isTerminal,
            )
        }
        // 响应为空时返回错误结果
        return createErrorResult(
            DataProviderException("response_null", IllegalArgumentException("response_null")),
            isFromLocal, context.params, isPersist
        )
    }
}
