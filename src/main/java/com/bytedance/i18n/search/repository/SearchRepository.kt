/*
 * Defines where the search pages get their data. Trending, suggested and guessed words are fetched
 * with blocking calls, while the bar word and the result pages use suspend calls. The default
 * members only forward to these five abstract fetches, so an implementation supplies just those
 * five. fetchTrendsFlow wraps the blocking trending fetch in a flow.
 */
package com.bytedance.i18n.search.repository

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.model.GuessSearchResponse
import com.bytedance.i18n.search.model.SearchParams
import com.bytedance.i18n.search.model.SearchResult
import com.ss.android.buzz.event.SearchResultBundle
import com.ss.android.buzz.model.SearchBarModel
import com.ss.android.buzz.model.SearchRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Where the search pages get their data: trending words, suggestions, the search bar word, result
 * pages and guessed words.
 */
interface SearchRepository {
    fun fetchHotWords(traceId: String): BuzzHotWordsDataV2?

    fun fetchSugWords(searchParams: SearchParams): SearchResult

    suspend fun fetchSearchBarWord(): SearchBarModel

    suspend fun fetchSearchResult(searchRequestParams: SearchRequestParams): SearchResultBundle

    fun fetchGuessWords(traceId: String, pageId: String, pageType: String, searchFrom: String): GuessSearchResponse

    /**
     * Forwards to fetchSugWords, so overriding fetchSugWords also changes what search returns.
     */
    fun search(searchParams: SearchParams): SearchResult = fetchSugWords(searchParams)

    suspend fun loadResults(searchRequestParams: SearchRequestParams): SearchResultBundle =
        fetchSearchResult(searchRequestParams)

    /** Emits the trending words once, null when they could not be had. */
    fun fetchTrendsFlow(traceId: String): Flow<BuzzHotWordsDataV2?> = flow {
        // The flow is cold, so this blocking fetch runs on the collector's dispatcher and runs
        // again for every new collector.
        emit(fetchHotWords(traceId))
    }

    fun fetchGuessSearchWords(traceId: String, pageId: String, pageType: String, searchFrom: String): GuessSearchResponse =
        fetchGuessWords(traceId, pageId, pageType, searchFrom)

    suspend fun fetchSearchBar(): SearchBarModel = fetchSearchBarWord()
}
