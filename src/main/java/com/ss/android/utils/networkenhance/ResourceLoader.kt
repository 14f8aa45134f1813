/*
 * Only the current phase feeds the result: each phase removes the previous phase's sources before
 * adding its own.
 */
package com.ss.android.utils.networkenhance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ss.android.utils.networkenhance.executor.AppExecutors2
import com.ss.android.utils.networkenhance.response.ApiResponse
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.SuccessResponse
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import com.ss.android.utils.networkenhance.valueobj.Resource

/**
 * Serves what is stored locally and, when [shouldFetch] asks for it, fetches a fresh copy: a
 * fetched result is saved on the I/O pool and the stored data read again; a failed fetch
 * invalidates the cache and reports the error with the stored data.
 */
abstract class ResourceLoader<ResultType, RequestType>(private val appExecutors: AppExecutors2) {
    private val result = MediatorLiveData<NetworkResource<ResultType>>()

    init {
        result.value = Resource.loading(null)
        // Called from the superclass initializer, before subclass properties are set, so
        // createCall and shouldFetch can't rely on them.
        val stored = createCall()
        result.addSource(stored) { data ->
            result.removeSource(stored)
            if (shouldFetch(data)) {
                fetch(stored)
            } else {
                result.addSource(stored) { result.value = Resource.success(it) }
            }
        }
    }

    private fun fetch(stored: LiveData<ResultType>) {
        val response = createCallLive()
        // Until the answer arrives, each stored value shows as loading with that data.
        result.addSource(stored) { result.value = Resource.loading(it) }
        result.addSource(response) { answer ->
            result.removeSource(response)
            result.removeSource(stored)
            if (answer is SuccessResponse) {
                // Saving runs on the I/O pool; addSource must be called on the main thread, hence
                // the hop back.
                appExecutors.getIoExecutor().execute {
                    saveCallResult(answer.body)
                    appExecutors.getMainExecutor().execute {
                        result.addSource(createCall()) { result.value = Resource.success(it) }
                    }
                }
            } else if (answer is ErrorResponse) {
                doInvalidateCache()
                // The error is sent with each stored value, so callers keep the old data.
                result.addSource(stored) { result.value = Resource.error((answer as? ErrorResponse)?.error, it) }
            } else {
                // Any other answer, such as EmptyResponse, saves nothing and reads the store again
                // as success.
                result.addSource(createCall()) { result.value = Resource.success(it) }
            }
        }
    }

    fun asLiveData(): LiveData<NetworkResource<ResultType>> = result

    protected abstract fun createCall(): LiveData<ResultType>

    protected abstract fun saveCallResult(item: RequestType)

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract fun createCallLive(): LiveData<ApiResponse<RequestType>>

    protected abstract fun doInvalidateCache()
}
