/*
 * Wraps one repository search call as a flow for the base search pipeline: execute hands the
 * request parameters to loadResults, which emits a single Success holding what the repository
 * returns.
 */
package com.bytedance.i18n.search.main.result

import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.event.SearchResultBundle as SearchResultData
import com.ss.android.buzz.model.SearchRequestParams
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchResultFlow(
    private val repository: SearchRepository,
    dispatcher: CoroutineDispatcher
) : BaseSearchFlow<SearchRequestParams, SearchResultData>(dispatcher) {
    override fun execute(parameters: SearchRequestParams): Flow<Result2<SearchResultData>> {
        return loadResults(parameters)
    }
    fun loadResults(parameters: SearchRequestParams): Flow<Result2<SearchResultData>> = flow {
        // No catch here, so an exception from the repository leaves this flow instead of becoming
        // an error result.
        emit(Result2.Success(repository.loadResults(parameters)))
    }
}
