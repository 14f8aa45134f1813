/*
 * Adapts TopicRepository.searchSuggestWords to BaseSearchFlow. Each call to execute returns a cold
 * flow that makes one repository call when it is collected.
 */
package com.bytedance.i18n.search.ugc.topic.result

import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopicSelectFlow(
    private val repository: TopicRepository,
    dispatcher: CoroutineDispatcher
) : BaseSearchFlow<TopicSelectParams, SearchResult>(dispatcher) {
    override fun execute(parameters: TopicSelectParams): Flow<Result2<SearchResult>> {
        return flow {
            // No failure result is built here. Any exception from the repository propagates to the
            // collector.
            emit(Result2.Success(repository.searchSuggestWords(parameters)))
        }
    }
}
