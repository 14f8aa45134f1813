/*
 * Persists a feed response to local storage on a background coroutine. write accepts either a
 * protobuf Stream or a Gson JsonObject, and parseItems picks convertItems or convertJsonItems by
 * the runtime type. Each converter turns items into Cell records stamped with the request's
 * language and category. filterInvalidEntries then drops cells whose layoutType is 49, and the
 * remaining list goes to the CellStore service and to BuzzFeedBiz. write returns before any of
 * this work runs, and storage failures are handled inside the coroutine.
 */
package com.bytedance.i18n.android.feed.engine.impl

import android.database.SQLException
import android.database.sqlite.SQLiteFullException
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell.Cell
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell.CellStore
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.JigsawItemTransformer
import com.bytedance.i18n.android.jigsaw.engine.utils.isCacheOptimizeEnabled
import com.bytedance.i18n.android.jigsaw.engine.utils.isVishnuCacheEnabled
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.utils.JsonUtils2
import com.bytedance.i18n.sdk.core.utils.log.logError
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.buzz.feed.biz.BuzzFeedBiz
import com.ss.android.buzz.feed.settings.IJigsawSettings
import com.ss.android.dataprovider.writer.DataWriter
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class StreamDataProviderPersistor : DataWriter<EngineRequest, Any, ProviderRequestParam> {
    var persistorName: String = "DefaultStreamDataProviderPersistor"

    /**
     * 持久化到数据库
     * 数据来源不同，持久化需要进行分别处理
     */
    override fun write(key: EngineRequest, context: ProviderRequestParam, source: Any) {
        // Each call builds its own scope on the default pool, so the caller gets no result and no
        // exception back from the save.
        CoroutineScope(ThreadPools.getDefaultContext()).launch {
            try {
                val cells = filterInvalidEntries(parseItems(source, key))
                // If the registry returns null, the safe call skips the CellStore save, but
                // BuzzFeedBiz.saveFeedData still receives the same cells.
                ClassRegistry.getService(CellStore::class.java, 329, 1)
                    ?.saveCells(
                        cells,
                        key.coreParam.category,
                        key.language,
                        isVishnuCacheEnabled(key.coreParam.category, key.coreParam.feedType),
                        obtainSettings(IJigsawSettings::class).feedVishnuConfig.cacheOption(),
                        isCacheOptimizeEnabled(key.coreParam.category, key.coreParam.feedType),
                        10
                    )

                // This runs only after saveCells returns, so an exception from saveCells skips it.
                BuzzFeedBiz.saveFeedData(cells, key.coreParam.category, key.language)
            } catch (e: SQLiteFullException) {
                // 缓存超出设备限制
                ToastUtils.showResource(R.string.a6n, 0)
                // SQLiteFullException must be caught before SQLException because it is a subclass,
                // and this toast branch would otherwise never be reached.
                AppContextHolder.getInstance().clear()
                CoreUtils.TAG.logError(e)
            } catch (e: SQLException) {
                // Other SQL errors clear and log, but show no toast.
                AppContextHolder.getInstance().clear()
                CoreUtils.TAG.logError(e)
            } catch (e: Exception) {
                // 极端情况兜底
                AppContextHolder.getInstance().clear()
            }
        }
    }

    // 排除 layoutType 为 49 的 Cell
    private fun filterInvalidEntries(cells: List<Cell>): List<Cell> {
        // filterTo copies the survivors into a new list. For example, layout types [49, 421, 49]
        // leave one cell, the one with type 421.
        return cells.filterTo(mutableListOf()) { 49 != it.layoutType }
    }

    private fun parseItems(source: Any, key: EngineRequest): List<Cell> {
        // An unknown source type, or a missing data or items field, gives an empty list, and that
        // list is still passed to both stores.
        return when (source) {
            is Stream -> source.data?.items?.let { convertItems(it, key) } ?: arrayListOf()
            is JsonObject -> JsonUtils2.getJsonObject(source, "data")?.let {
                // Both the "data" object and its "items" array must be present, or the result
                // falls back to an empty list.
                JsonUtils2.getJsonArray(it, "items")?.let { convertJsonItems(it, key) }
            } ?: arrayListOf()
            else -> arrayListOf()
        }
    }

    /**
     * 按 Cell 类型取对应卡片的 id
     */
    private fun getCardId(type: Int, item: Item): Long? {
        // Called only when an item has no article group_id. Types not listed here give null, and
        // convertItems then drops the item. Types 408 and 430 both read topic_rec2.
        return when (type) {
            421 -> {
                item.language_select.id
            }
            426 -> {
                item.widget_card.id
            }
            416 -> {
                item.micro_game.id
            }
            435 -> {
                item.live_card.id
            }
            404 -> {
                item.hotwords.id
            }
            82 -> {
                item.topic_rec.id
            }
            408, 430 -> {
                item.topic_rec2.id
            }
            444 -> {
                item.rec_user.id
            }
            427 -> {
                item.banner_card.id
            }
            424 -> {
                item.hobby_card.id
            }
            420 -> {
                item.profile_topic.id
            }
            433 -> {
                item.user_follow_card.id
            }
            432 -> {
                item.star_landing_card.id
            }
            431 -> {
                item.article_card.id
            }
            500 -> {
                item.topic_card.id
            }
            501 -> {
                item.person_card.id
            }
            409 -> {
                item.nearby_widget_card.id
            }
            else -> {
                null
            }
        }
    }

    /**
     * 将 Json 条目转换为 Cell
     */
    private fun convertJsonItems(items: JsonArray, key: EngineRequest): List<Cell> {
        val cells = mutableListOf<Cell>()
        // Array elements that are not objects are dropped here, and empty objects are dropped by
        // the next filter.
        val jsonObjects = items.filterIsInstance<JsonObject>()
        jsonObjects.filter { it.size() > 0 }
            .forEach {
                val type = JigsawItemTransformer.resolveCellType(it)
                // group_id takes precedence over id. {"id":7} yields id 7, and an object with
                // neither key produces no cell.
                val cell = (JsonUtils2.getJsonElement(it, "group_id")
                    ?: JsonUtils2.getJsonElement(it, "id"))
                    ?.asLong
                    ?.let { id ->
                        Cell(
                            it,
                            null,
                            id,
                            type
                        ).apply {
                            // list_style and behot_time are optional, so a missing key leaves
                            // sortOrder or score null.
                            sortOrder = JsonUtils2.getJsonElement(it, "list_style")?.asInt
                            // url receives the request language and title receives the category,
                            // the same mapping convertItems uses.
                            url = key.language
                            title = key.coreParam.category
                            score = JsonUtils2.getJsonElement(it, "behot_time")?.asDouble
                            // format records which converter built the cell. JSON cells keep the
                            // raw object with a null Item, and protobuf cells hold an empty
                            // JsonObject plus the Item.
                            format = "json"
                            rank = 0
                            flags = 0
                        }
                    }
                cell?.let { c -> cells.add(c) }
            }

        return cells
    }

    /**
     * 将 Item 转换为 Cell
     */
    private fun convertItems(items: List<Item>, key: EngineRequest): List<Cell> {
        val cells: MutableList<Cell> = mutableListOf()
        items.forEach {
            val type = JigsawItemTransformer.resolveCellType(it)
            // The article group_id wins. Only items without one fall back to the type-specific
            // card id from getCardId.
            val cell = (it.article?.group_id
                ?: getCardId(type, it))
                ?.let { id ->
                    Cell(
                        JsonObject(),
                        it,
                        id,
                        type
                    ).apply {
                        // Only article items carry list_style, so card items get a null sortOrder.
                        sortOrder = it.article?.list_style
                        url = key.language
                        title = key.coreParam.category
                        score = it.behot_time
                        format = "protobuf"
                        rank = 0
                        flags = 0
                    }
                }
            // Items without any id are skipped, so the output list can be shorter than the input.
            cell?.let { c -> cells.add(c) }
        }
        return cells
    }
}
