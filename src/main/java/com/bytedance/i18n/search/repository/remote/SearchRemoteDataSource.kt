/*
 * Fetches search data over HTTP: hot words, suggestion words, the search-bar word, full search
 * results and guess words. Each method builds a URL, sends it through FrameApiClient, and then
 * either decodes a BaseResp envelope with Gson and a type token or hands the raw response to the
 * shared SearchResponseParser. Request and parsing errors are caught inside each method, which
 * then returns null, an empty model or cached data instead of throwing. fetchSugWords sends a
 * SearchEvent and fetchSearchResult attaches timing info, so status reaches callers even when a
 * request fails. Guess words are written to and read from a cache in local settings.
 */
package com.bytedance.i18n.search.repository.remote

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.IApiUrlProvider
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.attribution.AttributionDataHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.search.model.EmptySearchResult
import com.bytedance.i18n.search.model.GuessSearchResponse
import com.bytedance.i18n.search.model.GuessSearchResult
import com.bytedance.i18n.search.model.GuessWordsData
import com.bytedance.i18n.search.model.SearchParams
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.parser.SearchResponseParser
import com.bytedance.i18n.search.repository.SearchRepository
import com.bytedance.i18n.search.setting.ISearchLocalSettings
import com.bytedance.i18n.search.statistics.SearchEvent
import com.bytedance.retrofit2.y
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ttnet_wrapper.apiclient.frame.HeaderUtils
import com.ss.android.buzz.event.PageSessionInfo
import com.ss.android.buzz.event.SearchResultBundle
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.model.SearchBarModel
import com.ss.android.buzz.model.SearchBaseResponse
import com.ss.android.buzz.model.SearchRequestParams
import com.ss.android.buzz.util.TimingInfoParser
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class SearchRemoteDataSource: SearchRepository {

    /**
     * Shared by fetchSugWords and fetchSearchResult; it turns raw responses into SearchResult and
     * SearchBaseResponse models.
     */
    val resultParser = SearchResponseParser()

    val traceIdKey: String = "trace_id"
    val pageIdKey: String = "page_id"
    val pageTypeKey: String = "page_type"
    val startTimeKey: String = "start_time"
    val endTimeKey: String = "end_time"
    val searchFromKey = "search_from"
    /**
     * Sent as page_type in every guess-words request.
     */
    val defaultPageType: Int = 1
    val campaignKey: String = "campaign"
    val mediaSourceKey: String = "media_source"
    /**
     * Response header name used to carry the server log id into SearchBarModel.category and
     * GuessSearchResult.
     */
    val logidTag = "x-tt-logid"

    override fun fetchHotWords(traceId: String): BuzzHotWordsDataV2? {
        return requestHotWords(traceId)
    }

    /**
     * Returns the decoded data on success and null on any failure.
     */
    private fun requestHotWords(traceId: String): BuzzHotWordsDataV2? {
        var res: BuzzHotWordsDataV2? = null

        val url = UrlBuilder.create(ClassRegistry.require(IApiUrlProvider::class.java, 685, 1).buildApiUrl("/hot_word/trend"))
            .addParam(traceIdKey, traceId).addParam("trend_scene_id", 1).build()
        try {
            val innerRes = FrameApiClient.getAsString(url)
            val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzHotWordsDataV2>>(innerRes, HotWordsResponseTypeToken().type)
            // The 403 check runs before isSuccess, so a forbidden response always raises
            // ForbiddenException rather than ServerRespException.
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (baseResp.isSuccess()) {
                // If a successful envelope has null data, the !! throws, and the catch below turns
                // that into null as well.
                res = baseResp.data!!
            } else {
                throw ServerRespException(baseResp.errorCode, null,
                    com.google.gson.JsonParser().parse(innerRes), null)
            }
        } catch (e: Exception) {

        }
        // Every exception, including the ForbiddenException and ServerRespException thrown above,
        // is caught with no action, so failures reach callers only as a null return.
        return res
    }


    override fun fetchSugWords(searchParams: SearchParams): SearchResult {
        // Wall-clock start time for the request; cost is measured from here.
        val startTime: Long = System.currentTimeMillis()
        var requestError: Exception? = null
        val quer = searchParams.keyword
        val tab = searchParams.searchTab
        val searchId = searchParams.sugSearchId
        val traceId = searchParams.traceId
        val type = searchParams.sugSearchFrom
        val id = searchParams.songId
        val effectList = searchParams.effectList
        val pageId = searchParams.pageId
        val pageType = searchParams.pageType
        val builder = UrlBuilder.create(NetworkApiHolder.buildUrl("/sug_word/search"))
        // song_id is added only for a non-zero id, so requests without a song leave it out.
        if (id != 0L) {
            builder.addParam("song_id", id)
        }

        // TextUtils.isEmpty treats both null and "" as empty, so effect_list is sent only when it
        // has content.
        if (!TextUtils.isEmpty(effectList)) {
            builder.addParam("effect_list", effectList)
        }
        val url = builder.addParam("keyword", quer)
            .addParam(traceIdKey, traceId)
            .addParam("sug_search_from", type)
            .addParam("search_tab", tab)
            .addParam("sug_search_id", searchId)
            .addParam(pageIdKey, pageId)
            .addParam(pageTypeKey, pageType)
            .build()
        var cost: Long
        var result: SearchResult
        try {
            val response = FrameApiClient.getAsRawResponse2(url)
            // Cost covers URL building and the network call but not parsing: a start of 1000 and a
            // response at 1250 give 250.
            cost = System.currentTimeMillis() - startTime
            result = resultParser.parseSugWords(response, quer)
        } catch (e: Exception) {
            requestError = e
            // A failed request records -1 however long it took, which marks the failure in the
            // event's duration.
            cost = -1L
            // A default SearchResult keeps the return value non-null, so the event below is still
            // sent.
            result = SearchResult()
        }
        val event = SearchEvent()
        event.setSearchScope("all")
        event.setDuration(cost)
        val status: String
        // A network-unavailable exception gets its own status; for any other exception the status
        // comes from the default SearchResult.
        if (requestError is NetworkNotAvailabeException) {
            status = "networkUnavailable"
        } else {
            status = result.status
        }
        event.setStatus(status)
        // The error message is empty when no exception occurred or when the exception has no
        // message.
        event.setErrorMessage(requestError?.message ?: "")
        // One event is sent per call, whether the request succeeded or failed.
        sendEvent(event)
        return result
    }

    /**
     * Returns the server's search-bar word, or a fresh empty SearchBarModel on any request or
     * decoding failure.
     */
    override suspend fun fetchSearchBarWord(): SearchBarModel {
        var searchBarWord = SearchBarModel()
        val searchBarWordUrlBuilder = UrlBuilder.create(NetworkApiHolder.buildUrl("/search_bar/word"))
        // Campaign and media source are read from attribution data when it exists and parses as a
        // JSON object.
        val searchBarWordParams = AttributionDataHolder.getAttributionData()
        if (searchBarWordParams != null) {
            val appdata = StringUtils2.toJsonObject(searchBarWordParams)
            if (appdata != null) {
                val searchBarWordCampaignKey: String = appdata.optString(campaignKey)
                // Only non-empty values are appended, so absent attribution fields leave the URL
                // unchanged.
                if (searchBarWordCampaignKey.isNotEmpty()) {
                    searchBarWordUrlBuilder.addParam(campaignKey, searchBarWordCampaignKey)
                }

                val searchBarWordMediaSourceKey: String = appdata.optString(mediaSourceKey)
                if (searchBarWordMediaSourceKey.isNotEmpty()) {
                    searchBarWordUrlBuilder.addParam(mediaSourceKey, searchBarWordMediaSourceKey)
                }
            }
        }
        val searchBarWordUrl = searchBarWordUrlBuilder.build()
        try {
            val searchBarWordResponse = FrameApiClient.getAsRawResponse2(searchBarWordUrl)
            // The raw body is cast to String before Gson decodes it with the envelope type.
            val searchBarWordResult = searchBarWordResponse.body() as String
            val searchBarWordData = GsonProvider.getDefaultGson().fromJson<BaseResp<SearchBarModel>>(searchBarWordResult, SearchBarWordTypeToken().type)
            if (searchBarWordData.permissionStatus == 403) {
                throw ForbiddenException(searchBarWordData.permissionStatus)
            }
            if (searchBarWordData.isSuccess()) {
                searchBarWord = searchBarWordData.data!!
                val headers = searchBarWordResponse.raw().headers
                // The first header whose name matches logidTag supplies the log id; without that
                // header, category is set to null.
                val logId = headers.firstOrNull { it.name == logidTag }
                searchBarWord.category = logId?.value
            } else {
                throw ServerRespException(searchBarWordData.errorCode, null,
                    com.google.gson.JsonParser().parse(searchBarWordResult), null)
            }
        } catch (e: Exception) {
            // Any failure, including a 403 or a server error code, replaces the result with a new
            // empty model and drops anything set before the throw.
            searchBarWord = SearchBarModel()
        }
        return searchBarWord
    }

    /**
     * Returns a SearchResultBundle that always carries a result and timing info, built by passing
     * request fields into the query parameters.
     */
    override suspend fun fetchSearchResult(searchRequestParams: SearchRequestParams): SearchResultBundle {
        val keyword = searchRequestParams.query
        val enterType = searchRequestParams.enterFrom
        val offset = searchRequestParams.sortType
        val count = searchRequestParams.count
        val searchId = searchRequestParams.requestTime
        val searchFrom = searchRequestParams.tabName
        val traceId = searchRequestParams.offset
        val pageId = searchRequestParams.lang
        val pageType = searchRequestParams.extra
        val originKeyword = searchRequestParams.category
        val originSearchId = searchRequestParams.impressionId
        val correctLevel = searchRequestParams.channel
        val searchTab = searchRequestParams.scene
        val minTime = searchRequestParams.source
        // The boolean needTab is sent as "1" or "0".
        val needSearchTabList = if (searchRequestParams.needTab) "1" else "0"
        val aladdinId = searchRequestParams.fromPage

        val headers = HashMap<String, String>()
        var requestError: Exception? = null

        // Returned unchanged when the keyword is empty, because the request below is then skipped.
        var searchResult: SearchBaseResponse = EmptySearchResult()
        val builder = Uri.parse(NetworkApiHolder.buildUrl("/general/search_v2")).buildUpon()
        var url: String? = null
        var cost: Long = 0
        var response: y<String>? = null
        val qeParams = HashMap<String, String>()

        // With an empty keyword no request is made: status becomes "success", cost stays 0 and
        // response stays null for the timing parser.
        if (keyword.isNotEmpty()) {
            with(builder) {
                appendQueryParameter("keyword", keyword)
                appendQueryParameter("count", count)
                appendQueryParameter("offset", offset)
                appendQueryParameter("logo", "helo")
                appendQueryParameter("trace_id", traceId)
                appendQueryParameter("search_tab", searchTab)
                appendQueryParameter("search_id", searchId.toString())
                appendQueryParameter("search_enter_type", enterType)
                appendQueryParameter("search_from", searchFrom)
                appendQueryParameter("page_id", pageId)
                appendQueryParameter("page_type", pageType)
                appendQueryParameter("origin_keyword", originKeyword)
                appendQueryParameter("origin_search_id", originSearchId)
                appendQueryParameter("correct_level", correctLevel)
                appendQueryParameter("min_time", minTime)
                appendQueryParameter("need_search_tab_list", needSearchTabList)
                appendQueryParameter("aladdin_id", aladdinId)
            }

            url = builder.toString()
            try {
                // qeParams is passed empty here.
                response = FrameApiClient.getAsRawResponse2(url, qeParams)
                val value = response.body() as String
                headers.putAll(HeaderUtils.toHeaderMap(response.headers()))
                // Only the parse step is timed, using elapsedRealtime, which is monotonic and so
                // unaffected by wall-clock changes.
                val start: Long = SystemClock.elapsedRealtime()
                searchResult = resultParser.parseSearchResult(value)
                cost = SystemClock.elapsedRealtime() - start
            } catch (e: Exception) {
                requestError = e
                searchResult = EmptySearchResult()
                // The exception is attached to the empty result so the consumer of the bundle can
                // see why it is empty.
                searchResult.exception = e
            }
        }
        val request = SearchResultBundle()
        request.setResult(searchResult)
        val status: String
        val errmsg: String
        // Status is "fail" only when the request or parse threw; the message falls back to "" when
        // the exception has none.
        if (requestError == null) {
            status = "success"
            errmsg = ""
        } else {
            status = "fail"
            errmsg = requestError.message ?: ""
        }

        // The response may be null here, either because the keyword was empty or because the call
        // threw before assigning it.
        request.setTimingInfo(TimingInfoParser().parseTiming(searchFrom, offset, searchTab, status, errmsg, response, cost))

        return request
    }

    override fun fetchGuessWords(traceId: String, pageId: String, pageType: String, searchFrom: String): GuessSearchResponse {
        return requestGuessWords(traceId, pageId, pageType, searchFrom)
    }

    /**
     * Returns fresh guess words when the server sends any, otherwise cached words, and null when
     * neither has words.
     */
    private fun requestGuessWords(traceId: String, pageId: String, pageType: String, searchFrom: String): GuessSearchResponse {
        // page_id comes from PageSessionInfo, falling back to 0L, and the window from the session
        // start time to now is sent as start_time and end_time.
        val url = UrlBuilder.create(NetworkApiHolder.buildUrl("/guess/search_v2"))
            .addParam(traceIdKey, traceId)
            .addParam(pageIdKey, PageSessionInfo.getPageId() ?: 0L)
            .addParam(pageTypeKey, defaultPageType)
            .addParam(startTimeKey, PageSessionInfo.getStartTime())
            .addParam(endTimeKey, System.currentTimeMillis())
            .addParam(searchFromKey, searchFrom)
            .build()
        try {
            val response = FrameApiClient.getAsRawResponse2(url)
            // An empty string stands in for the log id when the header is missing.
            val logId = response.raw().headers.firstOrNull { it.name == logidTag }?.value ?: ""
            val guessSearch = response.body() as String
            val guessSearchResult = GsonProvider.getDefaultGson().fromJson<BaseResp<GuessWordsData>>(guessSearch, GuessSearchTypeToken().type)
            // Forbidden is checked before success, so a 403 always goes to the cache fallback in
            // the catch.
            if (guessSearchResult.permissionStatus == 403) {
                throw ForbiddenException(guessSearchResult.permissionStatus)
            }
            if (!guessSearchResult.isSuccess()) {
                throw ServerRespException(guessSearchResult.errorCode, null,
                    com.google.gson.JsonParser().parse(guessSearch), null)
            }
            // A successful envelope with null data throws here and ends in the same cache
            // fallback.
            var  sg: GuessWordsData? = guessSearchResult.data!!
            // Non-empty results refresh the local cache; otherwise the cached words are used
            if (!sg?.words.isNullOrEmpty()) {
                if (sg != null)
                    obtainLocalSettings(
                        ISearchLocalSettings::class).guessSearchCache = sg
            } else {
                sg = obtainLocalSettings(
                    ISearchLocalSettings::class).guessSearchCache
                // An empty cached list becomes null, so callers see either null or a non-empty
                // word list.
                if (sg?.words.isNullOrEmpty()) {
                    sg = null
                }
            }
            // The page id is read again from PageSessionInfo and passed with the words and log id.
            return GuessSearchResult(sg, logId, PageSessionInfo.getPageId())
        } catch (e: Exception) {
            // On any failure the cached words are returned if non-empty, otherwise null; no log id
            // is passed on this path.
            val  cacheData: GuessWordsData? = obtainLocalSettings(
                ISearchLocalSettings::class).guessSearchCache
            return GuessSearchResult(if (cacheData?.words.isNullOrEmpty()) null else cacheData,
                pageId = PageSessionInfo.getPageId())
        }
    }
}
