/*
 * Keeps the suggestion request context and turns each typed word into SearchParams for the
 * suggestion flow. setRequestParams should run first, as the fragment does in initViews; until
 * then the context fields stay empty or zero. Each Success result yields its items and stores its
 * request id in lastRequestId. The next request built carries that id unless the fragment cleared
 * it after a selection.
 */
package com.bytedance.i18n.search.main.sug

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchParams
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.model.SugSummary
import com.bytedance.i18n.search.repository.SearchRepository
import com.ss.android.buzz.model.SearchWord
import com.ss.android.buzz.model.TabSearchWord
import com.ss.android.common.result.Result2
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Dispatchers

class SugViewModel : BaseSearchViewModel() {

    var lastRequestId = ""

    var traceId = ""

    var sugSearchFrom = ""

    var pageId = ""

    var pageType = ""

    var challengeSongId = 0L

    var effectIds = ""

    var lastQueryText = ""

    var requestStartTime = 0L

    /** The parameters that the suggestion events of this page carry. */
    val eventParamHelper = EventParamHelper(null, SugViewModel::class.java.name)


    fun clearLastRequestId() {
        lastRequestId = ""
    }

    /**
     * Failures and results with null items give an empty list. Only a Success updates
     * lastRequestId; for example, a request id of 42 is stored as "42".
     */
    override fun extractResultList(result: Result2<*>, isLocal: Boolean): List<Any> {
        return if (result is Result2.Success) {
            lastRequestId = (result.data as SearchResult).requestId.toString()
            result.data.items ?: emptyList()
        } else emptyList()
    }

    fun extractSugSummary(result: Result2<SearchResult>): SugSummary? {
        return null
    }

    override fun buildParams(word: SearchWord?, isLocal: Boolean): Any {
        return buildSugParams(word, isLocal)
    }

    /**
     * Created on first use and reused after that; searches run on the IO dispatcher.
     */
    override val flow: BaseSearchFlow<SearchParams, SearchResult> by lazy {
        SugSearchFlow(SearchRepository(), Dispatchers.IO)
    }

    fun buildSugParams(
        word: SearchWord?,
        isLocal: Boolean
    ): SearchParams {
        // A null word, or one that is not a TabSearchWord, gives an empty query and an empty tab.
        val query = (word as? TabSearchWord)?.word ?: ""
        val currentTab = (word as? TabSearchWord)?.currentTab ?: ""
        // Stores the typed query.
        lastQueryText = query
        // The arguments are positional, and lastRequestId goes last, so the previous response's id
        // travels with this request.
        return SearchParams(
            query,
            currentTab,
            traceId,
            sugSearchFrom,
            challengeSongId,
            effectIds,
            pageId,
            pageType,
            lastRequestId
        )
    }

    /**
     * Only copies the fragment's argument values; it does not start a request.
     */
    fun setRequestParams(
        traceId: String,
        sugSearchFrom: String,
        pageId: String,
        pageType: String,
        challengeSongId: Long,
        effectIds: String
    ) {
        this.traceId = traceId
        this.sugSearchFrom = sugSearchFrom
        this.pageId = pageId
        this.pageType = pageType
        this.challengeSongId = challengeSongId
        this.effectIds = effectIds
    }
}
