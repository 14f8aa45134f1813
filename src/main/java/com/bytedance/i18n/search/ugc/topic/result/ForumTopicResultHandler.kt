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
    override val flow: BaseSearchFlow<TopicSelectParams, SearchResponse> = TopicSearchFlow(TopicRepository(), Dispatchers.Main)
    var topics = emptyList<BuzzTopic>()
    val searchTab: String = "forum"
    var sugHint = ""
    /**
     * Only a SuggestionSearchWord supplies the query; a null or any other SearchWord sends an
     * empty word. isLoadMore is ignored, so every page sends the same parameters.
     */
    override fun toParams(searchWord: SearchWord?, isLoadMore: Boolean): TopicSelectParams {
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

    override fun convertResults(
        searchResult: Result2<SearchResponse>,
        isLoadMore: Boolean
    ): MutableList<Any> {
        val converted = mutableListOf<Any>()
        val searchResponse = searchResult.dataOrNull()
        // Sections are told apart by type: 1 is the latest section, 2 the related one
        val sugSections = searchResponse?.b()
        // Only the first section of each type is used; any later section with the same type is
        // ignored.
        val latestSection = sugSections?.firstOrNull { it.b() == 1 }
        val relatedSection = sugSections?.firstOrNull { it.b() == 2 }
        // Items whose c() is null are dropped here, so every later c() in this method is non-null.
        val latestSug =
            latestSection?.c()?.filterIsInstance<BuzzSearchForumSugItem>()?.filter { it.c() != null }
        val relatedSug =
            relatedSection?.c()?.filterIsInstance<BuzzSearchForumSugItem>()?.filter { it.c() != null }
        // One counter runs across both sections, so related items continue the latest numbering.
        // For example, three latest items get 1 to 3 and the first related item gets 4.
        var index = 1
        val latestTopicList = mutableListOf<Any>()
        latestSug?.forEach {
            it.a("latest_trend")
            it.a(index++)
            latestTopicList.add(TopicListItem.TopicForumItem(it))
        }
        // The header is added only when at least one latest item survived filtering. An empty or
        // missing latest section adds nothing.
        if (latestTopicList.isNotEmpty()) {
            converted.add(
                TopicListItem.TitleItem(
                    latestSection?.a() ?: "",
                    latestSection?.d() ?: false
                )
            )
        }
        converted.addAll(latestTopicList)
        val similarForum =
            relatedSug?.any { suggestWord -> suggestWord.c()?.isSimilarForum() == true }
        // Related items are marked hot if any of them is a similar forum, or if the latest section
        // produced items.
        val isHot = similarForum == true || latestTopicList.isNotEmpty()
        val relatedTopicList = mutableListOf<Any>()
        relatedSug?.forEach {
            it.c()?.apply {
                val isSelected = containsTopic(this)
                it.a("related_results")
                it.a(index++)
                relatedTopicList.add(
                    TopicListItem.TopicItem(
                        it,
                        isSelected,
                        this.searchId, isHot = isHot
                    )
                )
            }
        }
        if (relatedTopicList.isNotEmpty()) {
            // The second argument records whether a latest block comes before this title.
            converted.add(
                TopicListItem.SectionTitleItem(
                    relatedSection?.a() ?: "",
                    latestTopicList.isNotEmpty()
                )
            )
        }
        converted.addAll(relatedTopicList)
        return converted
    }

    override fun getSearchState(searchResult: Result2<SearchResponse>): SearchState {
        val searchResponse = searchResult.dataOrNull()
        return when {
            // An error takes precedence over empty. A result with no data matches neither branch
            // and reports normal.
            searchResponse?.c() != null -> SearchStates.error()
            searchResponse?.b()?.isEmpty() == true -> SearchStates.empty()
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
        // Selection is matched by id, so a different instance with the same id counts as selected.
        return topics.any { it.id == topic.id }
    }
}
