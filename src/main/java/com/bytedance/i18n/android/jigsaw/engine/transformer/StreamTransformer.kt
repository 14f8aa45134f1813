/*
 * Converts a feed response, given as a Gson JsonObject or a Stream message, into a
 * JigsawStreamModel. transform hands the source to transformToStreamModel, which picks parseJson
 * or parseStream by runtime type and then copies the per-card parse duration into the request
 * params. Both parsers read the same fields: message, error message and permission status at the
 * top level, and items, paging, latency and category config from the data section. Items become
 * cells through JigsawItemTransformer, and the config goes through a ConfigParser from
 * ClassRegistry. The results are packed into a StreamDataHolder, and a model that reports failure
 * is thrown as ServerRespException instead of being returned.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer

import com.bytedance.i18n.android.feed.card.CardTransformStats
import com.bytedance.i18n.android.jigsaw.engine.Engine
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamDataHolder
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.ConfigParser
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.ss.android.utils.JsonUtils2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.ServerRespException

/**
 * Engine that turns a feed response, given either as a JsonObject or as a Stream, into a JigsawStreamModel.
 * Any other source type throws.
 */
class StreamTransformer : Engine {

    /**
     * A fresh CardTransformStats is made for each call and shared by every item transform, so the
     * duration it reports covers this response only.
     */
    private fun transformToStreamModel(source: Any, context: ProviderRequestParam): JigsawStreamModel<JigsawCellModel> {
        val transformStats = CardTransformStats()
        // as? String means a missing or non-string tt_logid falls back to the fixed label.
        val logId = context.params["tt_logid"] as? String ?: "from transformToStreamModel"
        return when (source) {
            is JsonObject -> {
                parseJson(source, transformStats, logId)
            }
            is Stream -> {
                parseStream(source, transformStats, logId)
            }
            else -> {
                throw RuntimeException("transformToStreamModel error: unknown source!")
            }
        }.apply {
            // This runs only when parsing returned, so a thrown ServerRespException skips it. A
            // zero or negative duration leaves the params map as it was.
            if (transformStats.perCardParseDuration > 0) {
                context.params["per_card_parse_duration"] = transformStats.perCardParseDuration
            }
        }
    }

    override fun transform(
        key: EngineRequest,
        source: Any,
        context: ProviderRequestParam
    ): JigsawStreamModel<JigsawCellModel> {
        return transformToStreamModel(source, context)
    }

    private fun parseStream(data: Stream, transformStats: CardTransformStats, logId: String): JigsawStreamModel<JigsawCellModel> {

        val feedData = data.data

        val baseResponse = data.base_response
        // Null message fields become "unknown", and a null permission status becomes 0, which is
        // then used as the model's error code.
        val message = baseResponse.message ?: "unknown"
        val errorMessage = baseResponse.error_message ?: "unknown"
        val permissionStatus = baseResponse.permission_status ?: 0

        // When data is absent, every derived value falls back: no cells, hasMore false, counts and
        // ids 0, and a null config source.
        val items = feedData?.items
        val hasMore = feedData?.has_more ?: false
        // Latency info is serialized with Gson and parsed back, so the holder gets a JsonObject
        // just as it does on the JSON path.
        val latencyInfo = feedData?.latency_info?.let { JsonParser().parse(GsonProvider.getGson().toJson(it)).getAsJsonObject() }
        val totalNumber = feedData?.total_number ?: 0
        val moduleOffset = feedData?.module_offset ?: 0L
        val configSrc = feedData?.category_config

        val cells = mutableListOf<JigsawCellModel>()
        val sessionImprId = feedData?.session_impr_id ?: 0L

        // One item can yield zero or more cells. They are appended in item order.
        items?.forEach { item ->
            val result = JigsawItemTransformer.transform(item, transformStats, logId)
            cells.addAll(result)
        }

        // Parsing runs even when configSrc is null, so ConfigParser.parse must accept a missing
        // config.
        val configModel = ClassRegistry.require(
            ConfigParser::class.java,
            143, 2
        ).parse(configSrc)

        val holder = StreamDataHolder<JigsawCellModel>().apply {
            this.cells = cells
            this.hasMore = hasMore
            this.sessionImprId = sessionImprId
            this.latencyInfo = latencyInfo
            this.totalNumber = totalNumber
            this.moduleOffset = moduleOffset
            this.configModel = configModel
        }

        val model = JigsawStreamModel(message, holder,
            errorCode = permissionStatus, errorMessage = errorMessage)

        // On failure the parsed cells are dropped, and the raw Stream goes into the exception with
        // the error code and message.
        if (!model.isSuccess) {
            throw ServerRespException(model.errorCode, errorMessage, data)
        }
        return model
    }

    private fun parseJson(json: JsonObject, transformStats: CardTransformStats, logId: String): JigsawStreamModel<JigsawCellModel> {
        // The JSON path mirrors parseStream field by field, reading keys through JsonUtils2
        // instead of generated accessors.
        val feedData = JsonUtils2.getJsonObject(json, "data")

        val message = JsonUtils2.getJsonElement(json, "message")?.asString ?: "unknown"
        val errorMessage = JsonUtils2.getJsonElement(json, "error_message")?.asString ?: "unknown"
        val permissionStatus = JsonUtils2.getJsonElement(json, "permission_status")?.asInt ?: 0

        val items = feedData?.let { JsonUtils2.getJsonArray(it, "items") }
        // Two fallbacks apply: the inner one covers a missing has_more key, and the outer one
        // covers a missing data object. The same pattern is used for total_number and
        // module_offset.
        val hasMore = feedData?.let { JsonUtils2.getJsonElement(it, "has_more")?.asBoolean?: false }?: false

        val latencyInfo = feedData?.let { JsonUtils2.getJsonObject(it, "latency_info") }
        val totalNumber = feedData?.let { JsonUtils2.getJsonElement(it, "total_number")?.asInt ?: 0 }?: 0
        val moduleOffset = feedData?.let { JsonUtils2.getJsonElement(it, "module_offset")?.asLong ?: 0L }?: 0L
        val configSrc = feedData?.let { JsonUtils2.getJsonObject(it, "category_config") }

        val cells = mutableListOf<JigsawCellModel>()

        // This reads the key directly from feedData, so an absent session_impr_id gives 0.
        val sessionImprId = feedData?.get("session_impr_id")?.asLong ?: 0L
        items?.forEach { item ->
            val result = JigsawItemTransformer.transform(item, transformStats, logId)
            cells.addAll(result)
        }

        val configModel = ClassRegistry.require(
            ConfigParser::class.java,
            143, 2
        ).parse(configSrc)

        val holder = StreamDataHolder<JigsawCellModel>().apply {
            this.cells = cells
            this.hasMore = hasMore
            this.sessionImprId = sessionImprId
            this.latencyInfo = latencyInfo
            this.totalNumber = totalNumber
            this.moduleOffset = moduleOffset
            this.configModel = configModel
        }

        val model = JigsawStreamModel(message, holder,
            errorCode = permissionStatus, errorMessage = errorMessage)

        if (!model.isSuccess) {
            // Here the whole response JsonObject is attached to the exception.
            throw ServerRespException(model.errorCode, errorMessage, json)
        }
        return model
    }
}
