/*
 * Wraps one repository search in a cold Flow that emits a single Success. The search runs only
 * when the flow is collected, the dispatcher is passed on to BaseSearchFlow, and an exception from
 * search is not caught here.
 */
package com.bytedance.i18n.search.main.sug

import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.SearchParams
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SugSearchFlow(val repo: SearchRepository, dispatcher: CoroutineDispatcher)
    : BaseSearchFlow<SearchParams, SearchResult>(dispatcher) {
    override fun execute(parameters: SearchParams): Flow<Result2<SearchResult>> {
        return flow {
            emit(Result2.Success(repo.search(parameters)))
        }
    }
}
