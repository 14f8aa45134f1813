/*
 * Converts an album feed response, given as a protobuf Stream or a Gson JsonObject, into a
 * JigsawStreamModel of cells. Each overload reads the header and paging fields and passes every
 * item through transformToAlbumCard. It joins the returned cards in item order and throws
 * ServerRespException when the built model is not successful.
 */
package com.ss.android.buzz.album

import com.bytedance.i18n.android.feed.engine.converter.toArticleModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamDataHolder
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardVerifyException
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.ss.android.utils.JsonUtils2
import com.bytedance.i18n.di.ClassRegistry
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.profile.cell.ArticleCellConverter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.ServerRespException

/**
 * Only JsonObject and Stream are handled; any other input, a JsonArray included, throws a
 * RuntimeException instead of yielding an empty model.
 */
fun transformToAlbumModel(source: Any): JigsawStreamModel<JigsawCellModel> =
    when (source) {
        is JsonObject -> source.transformToAlbumModel()
        is Stream -> source.transformToAlbumModel()
        else -> throw RuntimeException("TransformToAlbumModel Error!")
    }

/**
 * Returns one item's cells, or null when the item is rejected, has no article model, or conversion
 * throws. Errors are wrapped with the source and reported, not rethrown, so one bad item is
 * skipped instead of failing the whole page.
 */
fun transformToAlbumCard(source: Any): List<JigsawCellModel>? {
    try {
        // 卡片类型
        val cellType: Int = JigsawItemTransformer.instance.resolveCellType(source)
        // 列表样式
        val listStyle: Int = JigsawItemTransformer.instance.resolveListStyle(source)
        // A rejected item becomes a CardVerifyException so it takes the same report path as
        // conversion failures; the cell type and list style are resolved only for that message.
        if (StyleAwareCell.matcher.accepts(source)) {
            val article = source.toArticleModel()
            return article?.let {
                convertArticleToCards(it)
            }
        } else {
            throw CardVerifyException(
                "transformToAlbumCard verifySource error! " +
                " cell_type = $cellType, listStyle = $listStyle"
            )
        }
    } catch (e: Exception) {
        JigsawItemTransformer.instance.reportError(
            JigsawItemTransformer.instance.wrapException(e, source), "from transformToAlbumCard")
    }
    return null
}

fun convertArticleToCards(articleModel: ArticleModel): List<JigsawCellModel> {
    // One article can yield several cells, and the caller appends all of them.
    return ClassRegistry.get(ArticleCellConverter::class.java, 227, 2).let {
        it.convert(articleModel)
    }
}

fun Stream.transformToAlbumModel(): JigsawStreamModel<JigsawCellModel> {
    val feedData = this.data
    val baseResponse = this.base_response
    val message: String = baseResponse.message ?: "unknown"
    val errorMessage: String = baseResponse.error_message ?: "unknown"
    val errorCode = baseResponse.permission_status ?: 0
    val serializedLatencyInfo = if (feedData != null) feedData?.latency_info else null
    val items: List<Item>? = feedData?.items
    var has_more = feedData?.has_more
    // latency_info is round-tripped through Gson into a JsonElement so it is stored as a
    // JsonObject, as on the JSON path. A missing value serializes to JSON null, which is not an
    // object, so the latency info becomes null.
    var baseLatencyInfo = JsonParser().parse(GsonProvider.getGson().toJson(serializedLatencyInfo))
    var baseLatencyInfoObject = if (baseLatencyInfo.isJsonObject) baseLatencyInfo.asJsonObject else null
    var total_number = feedData?.total_number
    var tempFeedCards: MutableList<JigsawCellModel> = mutableListOf()
    var sessionId = feedData?.session_impr_id

    // filterIsInstance drops null entries, and an item whose conversion returns null adds no
    // cards.
    items?.filterIsInstance<Item>()?.forEach {
        val feedCards = transformToAlbumCard(it)
        feedCards?.let { tempFeedCards.addAll(it) }
    }

    val streamModel = JigsawStreamModel<JigsawCellModel>(
        responseData = StreamDataHolder<JigsawCellModel>().also {
            it.setItems(tempFeedCards)
            it.setHasMore(has_more ?: false)
            it.setSessionImprId(sessionId ?: 0L)
            it.setLatencyInfo(baseLatencyInfoObject)
            it.setTotalNumber(total_number ?: 0)
        },
        message = message,
        errorMessage = errorMessage,
        errorCode = errorCode
    )

    // The success check runs only after every item has been converted. The exception carries the
    // code read from permission_status and the error message.
    if (!streamModel.isSuccess) {
        throw ServerRespException(streamModel.errorCode, errorMessage, this)
    }
    return streamModel
}

fun JsonObject.transformToAlbumModel(): JigsawStreamModel<JigsawCellModel> {
    val feedData: JsonObject? = JsonUtils2.getJsonObject(this, "data")
    val message: String = JsonUtils2.getElement(this, "message")?.asString ?: "unknown"
    val error_message: String = JsonUtils2.getElement(this, "error_message")?.asString ?: "unknown"
    val error_code = JsonUtils2.getElement(this, "permission_status")?.asInt ?: 0
    // Without a data object, items and latency info are null and has_more and total_number are
    // false and 0, so the result is an empty page that still passes through the success check.
    val items: JsonArray? = if (feedData != null) JsonUtils2.getJsonArray(
        feedData,
        "items"
    ) else null
    var has_more = if (feedData != null) JsonUtils2.getElement(
        feedData,
        "has_more"
    )?.asBoolean ?: false else false
    var LogPB = if (feedData != null) JsonUtils2.getJsonObject(
        feedData,
        "latency_info"
    ) else null
    var total_number = if (feedData != null) JsonUtils2.getElement(
        feedData,
        "total_number"
    )?.asInt ?: 0 else 0
    var albumFeedCards: MutableList<JigsawCellModel> = mutableListOf()
    var sessionId = feedData?.get("session_impr_id")?.asLong ?: 0L

    // Only object elements of items are converted; primitives, arrays and JSON nulls are skipped
    // without a report.
    items?.filterIsInstance<JsonObject>()?.forEach {
        val feedCards = transformToAlbumCard(it)
        feedCards?.let { albumFeedCards.addAll(it) }
    }
    val streamModel = JigsawStreamModel<JigsawCellModel>(
        responseData = StreamDataHolder<JigsawCellModel>().also {
            it.setItems(albumFeedCards)
            it.setHasMore(has_more ?: false)
            it.setSessionImprId(sessionId ?: 0)
            it.setLatencyInfo(LogPB)
            it.setTotalNumber(total_number ?: 0)
        },
        message = message,
        errorMessage = error_message,
        errorCode = error_code
    )
    if (!streamModel.isSuccess) {
        throw ServerRespException(streamModel.errorCode, error_message, this)
    }
    return streamModel
}
