/*
 * Turns a forum-topic search response into a flat list of rows for a topic picker, and maps the
 * response to a UI state. Callers set the tracking fields through updateSearchParams and put the
 * already chosen topics in topics. buildParams then packs those fields and the typed word into
 * TopicSelectParams for the flow. extractResultList splits the response into a latest section and
 * a related section, numbers their topics with one shared rank counter, and puts a title row
 * before each section that has rows. Related rows are marked selected when their id already
 * appears in topics.
 */
package com.bytedance.i18n.search.ugc.topic.result

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.SearchResponse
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

class ForumTopicResultHandler : BaseSearchViewModel() {
    var searchSource: Int = 0
    var requestId: Long = 0L
    var effectIds: String = ""
    var sugSearchFrom: String = ""
    var traceId: String = ""
    var sugSearchType: Int = 0
    var relatedText: String = ""
    var superGroupText: String = ""
    var superGroupType: Int = 0
    override val flow: BaseSearchFlow<Any?, SearchResponse> = TopicSearchFlow(TopicRepository(), Dispatchers.IO)
    var topics = emptyList<BuzzTopic>()
    val searchTab: String = "forum"
    var sugHint = ""
    /**
     * A null word, or one that is not a SuggestionSearchWord, searches with an empty string. The
     * arguments are positional, so their order must match the TopicSelectParams constructor:
     * searchSource and requestId sit in the slots that TopicResultHandler fills with position and
     * searchId.
     */
    override fun buildParams(searchWord: SearchWord?, isLoadMore: Boolean): TopicSelectParams {
        val word = (searchWord as? SuggestionSearchWord)?.word ?: ""
        return TopicSelectParams(
            word,
            searchTab,
            searchSource,
            sugSearchType,
            sugHint,
            sugSearchFrom,
            requestId,
            effectIds,
            traceId,
            superGroupType
        )
    }

    override fun extractResultList(
        searchResult: Result2<*>,
        isLoadMore: Boolean
    ): MutableList<Any> {
        // The cast checks only the Result2 type, not its type argument.
        @Suppress("UNCHECKED_CAST") searchResult as Result2<SearchResponse>
        val converted = mutableListOf<Any>()
        val searchResponse = searchResult.dataOrNull()
        // Sections are told apart by type: 1 is the latest section, 2 the related one
        val sugSections = searchResponse?.sections
        // If several sections share a type, only the first one is used. A missing section gives
        // null, which produces no rows and no title.
        val latestSection = sugSections?.firstOrNull { it.type == 1 }
        val relatedSection = sugSections?.firstOrNull { it.type == 2 }
        // Items without a topic are dropped here, so every later topic in this method is non-null.
        val latestSug =
            latestSection?.items?.filterIsInstance<BuzzSearchForumSugItem>()?.filter { it.topic != null }
        val relatedSug =
            relatedSection?.items?.filterIsInstance<BuzzSearchForumSugItem>()?.filter { it.topic != null }
        // The counter runs on from the latest section into the related section. For example, three
        // latest items get ranks 1 to 3, and the first related item gets rank 4.
        var index = 1
        val latestTopicList = mutableListOf<Any>()
        latestSug?.forEach {
            it.source = "latest_trend"
            it.rank = index++
            latestTopicList.add(TopicListItem.TopicForumItem(it))
        }
        // The latest title is added only when at least one latest row survived the topic filter.
        if (latestTopicList.isNotEmpty()) {
            converted.add(
                TopicListItem.TitleItem(
                    latestSection?.title ?: "",
                    latestSection?.visible ?: false
                )
            )
        }
        converted.addAll(latestTopicList)
        val similarForum =
            relatedSug?.any { suggestWord -> suggestWord.topic?.isSimilarForum == true }
        // Every related row gets the same hot flag. It is true if any related topic is a similar
        // forum, or if the latest section produced any rows.
        val isHot = similarForum == true || latestTopicList.isNotEmpty()
        val relatedTopicList = mutableListOf<Any>()
        relatedSug?.forEach {
            it.topic?.apply {
                // Selection is matched by id against topics, so that list must be set before the
                // search result is converted.
                val isSelected = containsTopic(this)
                it.source = "related_results"
                it.rank = index++
                relatedTopicList.add(
                    TopicListItem.TopicItem(
                        it,
                        isSelected,
                        this.searchId, hot = isHot
                    )
                )
            }
        }
        if (relatedTopicList.isNotEmpty()) {
            // The second argument records whether latest rows come before this title.
            converted.add(
                TopicListItem.SectionTitleItem(
                    relatedSection?.title ?: "",
                    latestTopicList.isNotEmpty()
                )
            )
        }
        converted.addAll(relatedTopicList)
        return converted
    }

    override fun toUiState(searchResult: Result2<*>): SearchState {
        @Suppress("UNCHECKED_CAST") searchResult as Result2<SearchResponse>
        val searchResponse = searchResult.dataOrNull()
        return when {
            // Error is checked first, so a response that has an error and no sections reports
            // error rather than empty.
            searchResponse?.error != null -> SearchStates.error()
            searchResponse?.sections?.isEmpty() == true -> SearchStates.empty()
            else -> SearchStates.normal()
        }
    }

    fun updateSearchParams(
        searchSource: Int,
        requestId: Long,
        effectIds: String,
        sugSearchFrom: String,
        traceId: String,
        sugSearchType: Int,
        relatedText: String,
        superGroupText: String,
        superGroupType: Int
    ) {
        this.searchSource = searchSource
        this.requestId = requestId
        this.effectIds = effectIds
        this.sugSearchFrom = sugSearchFrom
        this.traceId = traceId
        this.sugSearchType = sugSearchType
        this.relatedText = relatedText
        this.superGroupText = superGroupText
        this.superGroupType = superGroupType
    }

    private fun containsTopic(topic: BuzzTopic): Boolean {
        return topics.any { it.id == topic.id }
    }
}
