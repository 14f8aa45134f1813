/*
 * Wraps the topic-search HTTP endpoints behind blocking calls that return a result object even on
 * failure. Each method builds its URL from NetworkApiHolder.buildUrl, calls FrameApiClient, and
 * decodes the body. It decodes either with the shared SearchResponseParser or with Gson through a
 * BaseResp type token. Any exception on the way, including ones thrown on purpose for a forbidden
 * status or an unsuccessful response, is caught and stored on the returned object. Callers must
 * check that exception rather than expect a throw. The two suggest-word searches also time the
 * request and send a SearchEvent tagged "ugc_topic" on every call.
 */
package com.bytedance.i18n.search.ugc.topic

import android.net.Uri
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.search.model.SearchResponse
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.model.TopicPredictResult
import com.bytedance.i18n.search.parser.SearchResponseParser
import com.bytedance.i18n.search.statistics.SearchEvent
import com.bytedance.i18n.search.ugc.topic.model.TopicSearchResult
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.model.SuperTopicTabListResp
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import org.json.JSONArray
import org.json.JSONObject

class TopicRepository {
    /**
     * Shared by both suggest-word searches, predictTopics and streamTopics; the Gson-based methods
     * do not use it.
     */
    private val responseParser = SearchResponseParser()

    /**
     * Subclassing TypeToken keeps the generic BaseResp<SuperTopicTabListResp> type at runtime, so
     * Gson can build the nested data object; used only by getTabList.
     */
    class TabListTypeToken : TypeToken<BaseResp<SuperTopicTabListResp>>()

    /**
     * Same role as TabListTypeToken, but for the BaseResp<TopicSearchResult> decoded by
     * fetchSuggestTopicPanel.
     */
    class SuggestTopicTypeToken : TypeToken<BaseResp<TopicSearchResult>>()

    companion object

    /**
     * Sends a GET to /sug_word/search with every field of params as a query parameter and parses
     * the body into a SearchResult. A failure becomes SearchResult(exception = e), and the
     * statistics event is sent in both cases before returning.
     */
    fun searchSuggestWords(params: TopicSelectParams): SearchResult {
        val keyword = params.word
        val searchTab = params.tab
        val forumType = params.forumType
        val needSuperTopic = params.needSuperTopic
        val sugSearchId = params.sugSearchId
        val sugSearchFrom = params.sugSearchFrom
        val songId = params.songId
        val effectIds = params.effectIds
        val ugcTraceId = params.ugcTraceId
        // The start time is taken before the URL is built, so the reported duration covers URL
        // building plus the request. For example, a start at 1000 and a response at 1250 report
        // 250.
        val startTs = System.currentTimeMillis()
        var exception: Exception? = null
        val url = CoreUtils.UrlBuilder.of(NetworkApiHolder.buildUrl("/sug_word/search"))
            .addParam("keyword", keyword).addParam("trace_id", ugcTraceId).addParam("song_id", songId)
            .addParam("effect_list", effectIds).addParam("sug_search_from", sugSearchFrom)
            .addParam("search_tab", searchTab).addParam("sug_search_id", sugSearchId)
            .addParam("forum_type", forumType).addParam("need_super_topic", needSuperTopic)
            .addParam("need_similar_forum", params.needSimulateForum).build()
        var responseTs: Long
        val searchResult = try {
            val response = FrameApiClient.getAsRawResponse2(url)
            // The duration is read before parsing, so parse time is not counted.
            responseTs = System.currentTimeMillis() - startTs
            responseParser.parseSearchResult(response, keyword)
        } catch (e: Exception) {
            exception = e
            // A duration of -1 marks a failed call. A parse error also lands here, so a response
            // that arrived but could not be parsed still reports -1.
            responseTs = -1L
            SearchResult(exception = e)
        }
        val event = SearchEvent()
        event.setSource("ugc_topic")
        event.setDuration(responseTs)
        // Only a missing network gets its own label; any other exception, and every success,
        // reports the result's own errorCode.
        event.setResult(if (exception is NetworkNotAvailabeException) "networkUnavailable" else searchResult.errorCode)
        event.setMessage(exception?.message ?: "")
        sendEvent(event)
        return searchResult
    }

    /**
     * Follows the same flow as searchSuggestWords, but targets /sug_word/search_v2, adds
     * search_forum_module_type, and parses into a SearchResponse with parseSearchResponse. The
     * timing and event rules are identical.
     */
    fun searchSuggestWordsV2(params: TopicSelectParams): SearchResponse {
        val keyword = params.word
        val searchTab = params.tab
        val forumType = params.forumType
        val needSuperTopic = params.needSuperTopic
        val sugSearchId = params.sugSearchId
        val sugSearchFrom = params.sugSearchFrom
        val songId = params.songId
        val effectIds = params.effectIds
        val ugcTraceId = params.ugcTraceId
        val searchForumModuleType = params.searchForumModuleType
        val startTs = System.currentTimeMillis()
        var exception: Exception? = null
        val urlBuilder = HttpUrlBuilder(NetworkApiHolder.buildUrl("/sug_word/search_v2"))
        urlBuilder.addParam("keyword", keyword)
        urlBuilder.addParam("trace_id", ugcTraceId)
        urlBuilder.addParam("song_id", songId)
        urlBuilder.addParam("effect_list", effectIds)
        urlBuilder.addParam("sug_search_from", sugSearchFrom)
        urlBuilder.addParam("search_tab", searchTab)
        urlBuilder.addParam("sug_search_id", sugSearchId)
        urlBuilder.addParam("forum_type", forumType)
        urlBuilder.addParam("need_super_topic", needSuperTopic)
        urlBuilder.addParam("need_similar_forum", params.needSimulateForum)
        urlBuilder.addParam("search_forum_module_type", searchForumModuleType)
        var responseTs: Long
        val searchResponse = try {
            val response = FrameApiClient.getAsRawResponse2(urlBuilder.build())
            responseTs = System.currentTimeMillis() - startTs
            responseParser.parseSearchResponse(response, keyword)
        } catch (e: Exception) {
            exception = e
            responseTs = -1L
            SearchResponse(exception = e)
        }
        val event = SearchEvent()
        event.setSource("ugc_topic")
        event.setDuration(responseTs)
        event.setResult(if (exception is NetworkNotAvailabeException) "networkUnavailable" else searchResponse.errorCode)
        event.setMessage(exception?.message ?: "")
        sendEvent(event)
        return searchResponse
    }

    /**
     * Loads the suggested-topic panel page. Each optional argument becomes a query parameter only
     * when non-null, and sug_search_from is always "post". With no arguments, only that fixed
     * parameter is sent.
     */
    fun fetchSuggestTopicPanel(
        offset: Long? = null,
        count: Int? = null,
        tabKey: String? = null,
        sessionId: Long? = null
    ): TopicSearchResult {
        val urlBuilder = HttpUrlBuilder(NetworkApiHolder.buildUrl("/search/suggest_topic_panel"))
        if (offset != null) {
            urlBuilder.addParam("offset", offset.toLong())
        }
        if (count != null) {
            urlBuilder.addParam("count", count.toInt())
        }
        if (tabKey != null) {
            urlBuilder.addParam("tab_key", tabKey)
        }
        if (sessionId != null) {
            urlBuilder.addParam("session_id", sessionId.toLong())
        }
        urlBuilder.addParam("sug_search_from", "post")
        return try {
            val response = FrameApiClient.getAsString(urlBuilder.build())
            // The type token supplies the generic type, so Gson can fill BaseResp.data with a
            // TopicSearchResult.
            val resp: BaseResp<TopicSearchResult> =
                GsonProvider.getDefaultGson().fromJson(response, SuggestTopicTypeToken().type)
            // The permission status is checked before isSuccess, so a 403 surfaces as
            // ForbiddenException rather than ServerRespException.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                // The raw body is parsed again as a JSON tree and attached, so the exception
                // carries the full server payload with the error code.
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(response))
            }
            // A successful response with null data throws here, and that exception is caught below
            // like any other failure.
            resp.data!!
        } catch (e: Exception) {
            // Every failure path returns an empty TopicSearchResult carrying the exception:
            // network, JSON, forbidden, server error or null data.
            val topicSearchResult = TopicSearchResult()
            topicSearchResult.setException(e)
            topicSearchResult
        }
    }

    /**
     * Fetches the super-topic tab list with from=post_super_topic. It follows the same Gson, 403
     * and isSuccess checks as fetchSuggestTopicPanel, and on failure returns
     * SuperTopicTabListResp(exception = e).
     */
    fun getTabList(): SuperTopicTabListResp {
        val builder = Uri.parse(NetworkApiHolder.buildUrl("/topic/tab_list")).buildUpon()
        builder.appendQueryParameter("target_user_id", "")
        builder.appendQueryParameter("from", "post_super_topic")
        return try {
            val response = FrameApiClient.getAsString(builder.toString())
            val resp: BaseResp<SuperTopicTabListResp> =
                GsonProvider.getDefaultGson().fromJson(response, TabListTypeToken().type)
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(response))
            }
            resp.data!!
        } catch (e: Exception) {
            SuperTopicTabListResp(exception = e)
        }
    }

    /**
     * POSTs a JSON body to /search/predict_topic and parses it with parsePredictResult. On any
     * exception it returns a TopicPredictResult with an empty list plus that exception.
     */
    fun predictTopics(
        sugSearchFrom: String,
        zipUri: String?,
        numRecommend: Int,
        content: String,
        publishType: String
    ): TopicPredictResult {
        // No query parameters are added here; all request data travels in the JSON body.
        val uri = Uri.parse(NetworkApiHolder.buildUrl("/search/predict_topic")).buildUpon().toString()
        val json = JsonObject()
        // zip_uri is sent only when given; the other fields are always present.
        if (zipUri != null) {
            json.addProperty("zip_uri", zipUri)
        }
        json.addProperty("title", content)
        json.addProperty("num_recommend", numRecommend)
        json.addProperty("request_type", 2)
        json.addProperty("publish_type", publishType)
        json.addProperty("sug_search_from", sugSearchFrom)
        return try {
            responseParser.parsePredictResult(FrameApiClient.postJsonRaw(uri, json = json))
        } catch (e: Exception) {
            val topicPredictResult = TopicPredictResult(emptyList())
            topicPredictResult.setException(e)
            topicPredictResult
        }
    }

    /**
     * Pages through topics for a tab. Paging and filter values go in the query string, and the
     * POST body carries only the forum ids to exclude. The response is parsed like predictTopics,
     * so both share the TopicPredictResult shape and the same empty-list-with-exception failure
     * result.
     */
    fun streamTopics(
        sugSearchFrom: String,
        searchTab: String,
        offset: Long,
        count: Int,
        forumType: Int,
        tabKey: String = "",
        songId: Long = 0L,
        effectIds: String = "",
        usedForumIds: LongArray = LongArray(0)
    ): TopicPredictResult {
        val uri = Uri.parse(NetworkApiHolder.buildUrl("/search/topic/stream")).buildUpon()
            .appendQueryParameter("sug_search_from", sugSearchFrom)
            .appendQueryParameter("search_tab", searchTab)
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", count.toString())
            .appendQueryParameter("forum_type", forumType.toString())
            .appendQueryParameter("tab_key", tabKey)
            .appendQueryParameter("song_id", songId.toString())
            .appendQueryParameter("effect_list", effectIds)
            .toString()
        val json = JSONObject()
        // With no used ids the body is the empty object "{}". With ids 5 and 9 it becomes
        // {"used_forum_ids":[5,9]}.
        if (!(usedForumIds.isEmpty())) {
            val ids = JSONArray()
            for (forumId in usedForumIds) {
                ids.put(forumId)
            }
            json.put("used_forum_ids", ids)
        }
        return try {
            responseParser.parsePredictResult(FrameApiClient.postJsonString(uri, body = json.toString()))
        } catch (e: Exception) {
            val topicPredictResult = TopicPredictResult(emptyList())
            topicPredictResult.setException(e)
            topicPredictResult
        }
    }
}
