package com.bytedance.i18n.search.ugc.supergroup.result

import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TopicSelectFlow(
    private val repo: TopicRepository,
    dispatcher: CoroutineDispatcher
) : BaseSearchFlow<TopicSelectParams, SearchResult>(dispatcher) {

    override fun execute(parameters: TopicSelectParams): Flow<Result2<SearchResult>> = flow {
        // Emits exactly one Success; an exception from searchSuggestWords is not wrapped here and
        // propagates through the flow.
        emit(Result2.Success(repo.searchSuggestWords(parameters)))
    }
}
