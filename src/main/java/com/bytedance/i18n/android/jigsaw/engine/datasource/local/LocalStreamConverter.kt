/*
 * Builds a response object from stored cells, either a Gson JsonObject or a protobuf Stream
 * depending on the first cell's content type. toStream wraps buildResponse so that any failure
 * surfaces as FetcherDecodeException. Both shapes record content_type in the context params and
 * drop cells for which BaseMusicPlayer.isFiltered returns true.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local

import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell.Cell
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.helo.protobuf2.stream.BaseResponse
import com.bytedance.i18n.helo.protobuf2.stream.Data
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.dataprovider.fetcher.FetcherDecodeException

fun List<Cell>.toStream(context: ProviderRequestParam): Any? {
    try {
        return buildResponse(this, context)
    } catch (e: Exception) {
        throw FetcherDecodeException(e.message, e)
    }
}

fun buildResponse(cells: List<Cell>,
                  context: ProviderRequestParam): Any? {
    // An empty list yields null rather than an empty response.
    if (cells.isEmpty()) {
        return null
    }
    // Only the first cell's type decides the format. A null type becomes an empty string and ends
    // in the IllegalArgumentException branch.
    val contentType = cells[0].contentType ?: ""
    when (contentType){
        "json" -> {
            context.params["content_type"] = contentType
            val result = JsonObject()
            val data = JsonObject()
            val cellItems = JsonArray()
            for (cell in cells) {
                cell
                    .takeIf { !BaseMusicPlayer.isFiltered(it.type) }
                    ?.apply { cellItems.add(json) }
            }
            data.add("items", cellItems)
            data.addProperty("has_more", false)
            // total_number counts kept items only: 5 cells with 2 filtered out gives 3.
            data.addProperty("total_number", cellItems.size())
            result.addProperty("message", "success")
            result.add("data", data)
            return result
        }
        "protobuf" -> {
            context.params["content_type"] = contentType
                val baseResponse = BaseResponse("success", null, null, null, emptyList())
                val data = mutableListOf<Item>().let {
                    for (item in cells.asSequence().map { it.item }) {
                        item
                            .takeIf {
                                !BaseMusicPlayer.isFiltered(
                                    JigsawItemTransformer.resolveCellType(
                                        it
                                    )
                                )
                            }
                            ?.apply { it.add(this) }
                    }

                    // The item count passed to Data is taken after filtering, and has_more is
                    // false, as in the JSON shape.
                    Data(it, it.size, false, null, null, null, emptyMap(), null, emptyMap(), false, null, null)
                }
            return Stream(baseResponse, data)
        }
        else -> throw IllegalArgumentException("cell entity content_type is null!")
    }
}
