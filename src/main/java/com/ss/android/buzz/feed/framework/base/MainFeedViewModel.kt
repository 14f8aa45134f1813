package com.ss.android.buzz.feed.framework.base

import com.bytedance.i18n.android.feed.card.CardTransformStats
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamDataHolder
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.ss.android.utils.network.ServerRespException

/**
 * The feed of a category from the app's stream API: each page is a GET of /stream with the
 * category, the page size and the time bounds, and the cells of its "data.items" become cards
 * through their transformers. A search feed loads from the search API instead.
 */
class MainFeedViewModel : AbsFeedViewModel() {
    fun setCoreEngineParam(param: JigsawCoreEngineParam) {
        queryParams = param
    }

    override fun fetch(query: JigsawCoreEngineParam, minTime: Double, maxTime: Double): StreamDataHolder<JigsawCellModel> {
        if (query.isSearchApi()) return fetchSearch(query)
        val params = mutableMapOf(
            "category" to query.category,
            "category_parameter" to query.categoryParameter,
            "count" to query.itemCount.toString()
        )
        if (minTime > 0) params["min_behot_time"] = minTime.toString()
        if (maxTime > 0) params["max_behot_time"] = maxTime.toString()
        params.putAll(query.extraQueryParams())
        val response = JsonParser.parseString(FrameApiClient.getAsString(NetworkApiHolder.getUrl("/stream"), params)).asJsonObject
        val message = response.get("message")?.asString ?: "unknown"
        if (message != "success") {
            throw ServerRespException(null, message, response)
        }
        val data = response.getAsJsonObject("data")
        val logId = response.get("log_id")?.asString ?: "from stream"
        val stats = CardTransformStats()
        return StreamDataHolder<JigsawCellModel>().apply {
            cells = data?.getAsJsonArray("items")?.flatMap { JigsawItemTransformer.transform(it, stats, logId) } ?: emptyList()
            hasMore = data?.get("has_more")?.asBoolean ?: false
        }
    }

    /**
     * A search feed: a GET of /general/search_v2 with the query's extras (keyword, tab, offset ...),
     * whose "items" become cards. The next page starts at the offset that the page gives, under its
     * search id. A query with no keyword finds nothing and asks nothing.
     */
    private fun fetchSearch(query: JigsawCoreEngineParam): StreamDataHolder<JigsawCellModel> {
        val params = mutableMapOf("count" to query.itemCount.toString(), "logo" to "helo")
        params.putAll(query.extraQueryParams())
        if (params["keyword"].isNullOrEmpty()) return StreamDataHolder()
        val response = JsonParser.parseString(FrameApiClient.getAsString(NetworkApiHolder.getUrl("/general/search_v2"), params)).asJsonObject
        val message = response.get("message")?.asString ?: "unknown"
        if (message != "success") {
            throw ServerRespException(null, message, response)
        }
        response.get("offset")?.let { query.setQueryExtraParam("offset", it.asString) }
        response.get("search_id")?.let { query.setQueryExtraParam("search_id", it.asString) }
        val logId = response.get("log_id")?.asString ?: "from search"
        val stats = CardTransformStats()
        return StreamDataHolder<JigsawCellModel>().apply {
            cells = response.getAsJsonArray("items")?.flatMap { JigsawItemTransformer.transform(it, stats, logId) } ?: emptyList()
            hasMore = response.get("has_more")?.asBoolean ?: false
        }
    }
}
