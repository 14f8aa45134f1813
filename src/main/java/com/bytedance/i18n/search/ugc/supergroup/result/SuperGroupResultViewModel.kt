/*
 * Turns a super-topic query into TopicSelectParams, runs it through a TopicSelectFlow on
 * Dispatchers.IO, and converts each Result2<SearchResult> into a UI state and a list of topic
 * rows. The base view model calls buildParams, flow, toUiState and extractResultList.
 * extractResultList saves the response cursor and nextOffset, and the next buildParams sends that
 * cursor back. page, category, filter, extra and topicId are public mutable fields, copied
 * unchanged into every request.
 */
package com.bytedance.i18n.search.ugc.supergroup.result

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.state.SearchStates
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.ss.android.buzz.model.QuerySearchWord
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.Result2
import com.ss.android.common.result.dataOrNull
import kotlinx.coroutines.Dispatchers

class SuperGroupResultViewModel : BaseSearchViewModel() {
    var topicId: Long = 0L
    var nextOffset: Long = 0L
    private val searchType = "forum"
    private val searchSource = 2
    var page = 1
    var category = ""
    var filter = ""
    var extra = ""
    var cursor = ""
    private val topicFlow: BaseSearchFlow<TopicSelectParams, SearchResult> =
        TopicSelectFlow(TopicRepository(), Dispatchers.IO)

    override val flow: BaseSearchFlow<TopicSelectParams, SearchResult> get() = topicFlow

    /**
     * An error on the data is checked before the item list, so an error result with no items still
     * maps to error. When dataOrNull() gives null, both checks fail and the state is normal.
     */
    override fun toUiState(result: Result2<*>): SearchState {
        @Suppress("UNCHECKED_CAST") result as Result2<SearchResult>
        return if (result.dataOrNull()?.error != null) {
            SearchStates.error()
        } else {
            // Only a present but empty item list counts as an empty result
            if (result.dataOrNull()?.items?.isNullOrEmpty() == true) {
                return SearchStates.empty()
            }
            SearchStates.normal()
        }
    }

    override fun buildParams(word: SearchWord?, loadMore: Boolean): TopicSelectParams {
        // A null word, or one that is not a QuerySearchWord, sends an empty query. loadMore is not
        // used, so a later page differs from the first only by the stored cursor.
        val query = (word as? QuerySearchWord)?.word ?: ""
        return TopicSelectParams(query, searchType, searchSource, page, cursor, filter, topicId, category, extra)
    }

    override fun extractResultList(result: Result2<*>, loadMore: Boolean): List<Any> {
        @Suppress("UNCHECKED_CAST") result as Result2<SearchResult>
        val data = result.dataOrNull()
        val list = ArrayList<TopicListItem.TopicTabItem>()
        // Overwritten on every result. A result with no data resets it to "", so the next request
        // starts without a cursor.
        cursor = data?.cursor?.toString() ?: ""
        nextOffset = data?.nextOffset ?: 0L
        // Keep only suggestions that carry a topic
        data?.items
            ?.filterIsInstance<BuzzSearchForumSugItem>()
            ?.filter { it.topic != null }
            ?.mapTo(list) { TopicListItem.TopicTabItem(it, false, it.topic?.searchId ?: 0L) }
        // Each row starts unselected and carries the topic's searchId, or 0 when that is null.
        return list
    }
}
