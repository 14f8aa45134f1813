package com.bytedance.i18n.business.trends.list.kirby

import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2

/**
 * One bucket of data for a TrendsLoader: load() reads the cached copy, load(preload) asks the
 * network, and handleData keeps what a page brought.
 */
interface KirbyDataSource<T> {
    fun setPosition(position: String)

    fun applyQueryParams(queryParams: Map<String, String>)

    suspend fun loadTrends(): Result2<T>

    suspend fun saveTrends(data: T)

    suspend fun fetchTrendsList(preload: Boolean): Result2<T>

    suspend fun load(): Result2<T> = loadTrends()

    suspend fun load(preload: Boolean): Result2<T> = fetchTrendsList(preload).apply { requestType = RequestType.NETWORK }

    suspend fun handleData(data: T) = saveTrends(data)
}
