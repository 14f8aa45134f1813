/*
 * Builds the rows for a topic search whose response holds a flat item list and an optional
 * super-group entry, and maps that response to a UI state. Callers fill the tracking fields
 * through updateSearchParams and the chosen topics in topics. buildParams then passes them to
 * TopicSelectFlow as TopicSelectParams. extractResultList emits a tab block for the super group,
 * then a divider and a related title, then the topic rows. Each topic row is marked selected when
 * its id is in topics.
 */
package com.bytedance.i18n.search.ugc.topic.result

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.state.SearchStates
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.model.SearchWord
import com.ss.android.buzz.model.SuggestionSearchWord
import com.ss.android.common.result.Result2
import com.ss.android.common.result.dataOrNull
import kotlinx.coroutines.Dispatchers

class TopicResultHandler : BaseSearchViewModel() {
    var position: Int = 0
    var searchId: Long = 0L
    var effectIds: String = ""
    var sugSearchFrom: String = ""
    var traceId: String = ""
    var traceType: Int = 0
    var relatedText: String = ""
    var superGroupText: String = ""
    var superGroupType: Int = 0
    override val flow: BaseSearchFlow<TopicSelectParams, SearchResult> = TopicSelectFlow(TopicRepository(), Dispatchers.IO)
    var topics = emptyList<BuzzTopic>()
    val searchTab: String = "forum"
    var sugHint = ""
    override fun buildParams(searchWord: SearchWord?, isLoadMore: Boolean): TopicSelectParams {
        // The positional order must match the TopicSelectParams constructor. position fills the
        // source slot and traceType fills the type slot.
        val word = (searchWord as? SuggestionSearchWord)?.word ?: ""
        return TopicSelectParams(
            word,
            searchTab,
            position,
            traceType,
            sugHint,
            sugSearchFrom,
            searchId,
            effectIds,
            traceId,
            superGroupType
        )
    }

    override fun extractResultList(
        searchResult: Result2<*>,
        isLoadMore: Boolean
    ): MutableList<Any> {
        @Suppress("UNCHECKED_CAST") searchResult as Result2<SearchResult>
        val converted = mutableListOf<Any>()
        val searchResponse = searchResult.dataOrNull()
        val forumItems =
            searchResponse?.items?.filterIsInstance<BuzzSearchForumSugItem>()?.filter { it.topic != null }
        val similarForum = forumItems?.any { suggestWord -> suggestWord.topic?.isSimilarForum == true }
        val similarForumItems = mutableListOf<Any>()
        // The hot flag here depends only on whether some item is a similar forum. It applies to
        // every row.
        val isHot = similarForum == true
        forumItems?.forEach {
            it.topic?.apply {
                similarForumItems.add(
                    TopicListItem.TopicItem(
                        it, containsTopic(this), this.searchId,
                        hot = isHot
                    )
                )
            }
        }
        // A tab row appears only when superGroup is a BuzzSearchForumSugItem. Any other value, or null,
        // adds no tab.
        val forumTab = searchResponse?.superGroup as? BuzzSearchForumSugItem
        if (forumTab != null) {
            converted.add(SearchState.Title(superGroupText))
            // A missing topic falls back to searchId 0.
            converted.add(TopicListItem.TopicTabItem(forumTab, false, forumTab.topic?.searchId ?: 0))
        }
        // At this point converted holds rows only if a tab was added. For example, a tab plus two
        // items gives Title, TopicTabItem, Divider, Title, item, item. With no tab, only the two
        // items are returned.
        if (converted.isNotEmpty() && similarForumItems.isNotEmpty()) {
            converted.add(SearchState.Divider())
            converted.add(SearchState.Title(relatedText))
        }
        converted.addAll(similarForumItems)
        return converted
    }

    override fun toUiState(searchResult: Result2<*>): SearchState {
        @Suppress("UNCHECKED_CAST") searchResult as Result2<SearchResult>
        val searchResponse = searchResult.dataOrNull()
        return when {
            searchResponse?.error != null -> SearchStates.error()
            // An empty item list counts as empty even when a super-group tab could be shown.
            searchResponse?.items?.isEmpty() == true -> SearchStates.empty()
            else -> SearchStates.normal()
        }
    }

    fun updateSearchParams(
        position: Int,
        searchId: Long,
        effectIds: String,
        sugSearchFrom: String,
        traceId: String,
        traceType: Int,
        relatedText: String,
        superGroupText: String,
        superGroupType: Int
    ) {
        this.position = position
        this.searchId = searchId
        this.effectIds = effectIds
        this.sugSearchFrom = sugSearchFrom
        this.traceId = traceId
        this.traceType = traceType
        this.relatedText = relatedText
        this.superGroupText = superGroupText
        this.superGroupType = superGroupType
    }

    private fun containsTopic(topic: BuzzTopic): Boolean {
        return topics.any { it.id == topic.id }
    }
}
