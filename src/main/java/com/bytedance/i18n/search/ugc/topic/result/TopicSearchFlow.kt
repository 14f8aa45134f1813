/*
 * Wraps one repository call in a cold flow for the base search-flow machinery. `execute` casts its
 * untyped parameter and hands it to `search`, which emits a single success result from
 * `searchSuggestWordsV2` each time the flow is collected.
 */
package com.bytedance.i18n.search.ugc.topic.result

import com.bytedance.i18n.search.model.SearchResponse
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopicSearchFlow(private val repo: com.bytedance.i18n.search.ugc.topic.TopicRepository, dispatcher: CoroutineDispatcher) : com.bytedance.i18n.search.base.flow.BaseSearchFlow<Any?, SearchResponse>(dispatcher) {

    override fun execute(parameters: Any?): Flow<Result2<SearchResponse>> {
        // Callers must pass a `TopicSelectParams`; any other value, null included, fails this cast
        // with an exception.
        return search(parameters as TopicSelectParams)
    }

    fun search(parameters: TopicSelectParams): Flow<Result2<SearchResponse>> {
        return flow {
            emit(Result2.Success<SearchResponse>(repo.searchSuggestWordsV2(parameters)))
        }
    }

}
