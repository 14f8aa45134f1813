/*
 * Runs the user search network calls for the UGC search screen and returns parsed models instead
 * of throwing. searchSug builds the suggestion URL, times the request, parses it, and reports a
 * SearchEvent for both success and failure. fetchSearchHistory fetches a page of grouped history,
 * and on any exception it returns an empty result that carries the error.
 */
package com.bytedance.i18n.search.ugc.user

import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.search.parser.SearchResponseParser
import com.bytedance.i18n.search.model.SearchHistoryResult
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.statistics.SearchEvent
import com.bytedance.i18n.search.ugc.user.model.UserSearchParams
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.event.sendEvent

class UserSearchRepository {
    private val parser = SearchResponseParser()

    fun searchSug(params: UserSearchParams): SearchResult {
        val keyword = params.keyword
        val searchTab = params.searchTab
        val sugSearchId = params.sugSearchId
        val sugSearchFrom = params.sugSearchFrom
        val traceId = params.traceId
        val timeStart = System.currentTimeMillis()
        val apiString = NetworkApiHolder.api.url("/sug_word/search")
        // trace_id is added only when it is non-empty. The other four parameters are always added.
        val url = CoreUtils.UrlBuilder.create(apiString)
            .apply {
                if(!traceId.isNullOrEmpty()) {
                    add("trace_id", traceId)
                }
            }
            .add("keyword", keyword)
            .add("sug_search_from", sugSearchFrom)
            .add("search_tab", searchTab)
            .add("sug_search_id", sugSearchId)
            .build()
        var loadTimeSpan: Long
        var result: SearchResult
        var error: Exception? = null
        try {
            val response = FrameApiClient.getAsRawResponse2(url)
            // Only the network fetch is timed, not the parsing. On failure the duration is
            // reported as -1.
            loadTimeSpan = System.currentTimeMillis() - timeStart
            result = parser.parseSearchResult(response, keyword)
        } catch (e: Exception) {
            error = e
            loadTimeSpan = -1
            result = SearchResult(error = e)
        }

        val builder = SearchEvent().apply {
            setSource("ugc_user")
            setDuration(loadTimeSpan)
            val errorInfo = error
            // A missing network is reported as "networkUnavailable". Every other case uses the
            // result code, including failures wrapped in SearchResult(error = e).
            if (errorInfo is NetworkNotAvailabeException) {
                setResult("networkUnavailable")
            } else {
                setResult(result.resultCode())
            }
            // When there is no error, the event carries an empty message.
            setErrorMessage(error?.message ?: "")
        }
        sendEvent(builder)

        return result
    }

    fun fetchSearchHistory(sugSearchFrom: String, searchTab: String, offset: Long, count: Int): SearchHistoryResult {
        val url = CoreUtils.UrlBuilder.create(NetworkApiHolder.api.url("/search/history/grouping/list"))
            .add("sug_search_from", sugSearchFrom)
            .add("search_tab", searchTab)
            .add("offset", offset)
            .add("count", count)
            .build()

        return try {
            parser.parseHistory(FrameApiClient.getAsString(url))
        } catch (e: Exception) {
            // The caller gets an empty list together with the exception, so it can tell a failure
            // from genuinely empty history.
            SearchHistoryResult(emptyList()).apply { setError(e) }
        }
    }

}
