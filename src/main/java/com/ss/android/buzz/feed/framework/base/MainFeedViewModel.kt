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
 * through their transformers.
 */
class MainFeedViewModel : AbsFeedViewModel() {
    fun setCoreEngineParam(param: JigsawCoreEngineParam) {
        queryParams = param
    }

    override fun fetch(query: JigsawCoreEngineParam, minTime: Double, maxTime: Double): StreamDataHolder<JigsawCellModel> {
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
}
