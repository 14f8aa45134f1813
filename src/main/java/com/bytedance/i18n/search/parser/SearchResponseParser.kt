package com.bytedance.i18n.search.parser

import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.search.model.EmptySearchResult
import com.bytedance.i18n.search.model.SearchHistoryResult
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchNormalSugItem
import com.bytedance.i18n.search.model.SearchResponse
import com.bytedance.i18n.search.model.SearchResult
import com.bytedance.i18n.search.model.TopicPredictResult
import com.bytedance.retrofit2.y
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.buzz.model.SearchBaseResponse
import com.ss.android.buzz.model.SearchItemListResp
import com.ss.android.utils.GsonProvider

/**
 * Turns the answers of the search APIs into their models. Each answer carries "message", which is
 * "success" when the server answered the request. The suggestion list and the search history
 * stand at the top of the answer, their rows in "data"; the sectioned and predicted results stand
 * in its "data" object. A row is a topic when it carries "topic", a user when it carries "user",
 * else a suggested word; each row keeps the query it was suggested for.
 */
class SearchResponseParser {
    private val gson = GsonProvider.getDefaultGson()

    /** Reads a page without its exception, which the client sets and the answer never holds. */
    private val pageGson = gson.newBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(field: FieldAttributes): Boolean = Throwable::class.java.isAssignableFrom(field.declaredClass)

        override fun shouldSkipClass(clazz: Class<*>): Boolean = false
    }).create()

    fun parseSearchResult(response: y<String>, keyword: String?): SearchResult {
        val json = JsonParser.parseString(response.body()).asJsonObject
        val page = gson.fromJson(json, SearchResult::class.java)
        val result = SearchResult(
            items = rows(json.get("data"), keyword),
            requestId = page.requestId,
            wordId = page.wordId,
            cursor = page.cursor,
            nextOffset = page.nextOffset,
            superGroup = json.get("super_group")?.takeIf { it.isJsonObject }?.let { rows(JsonArray().apply { add(it) }, keyword)?.firstOrNull() }
        )
        result.success = isSuccess(json)
        return result
    }

    /** The suggestion list for the query, read as [parseSearchResult] reads a result list. */
    fun parseSugWords(response: y<String>, keyword: String?): SearchResult = parseSearchResult(response, keyword)

    /**
     * The general search page: its fields stand at the top of the answer; the page keeps its rows
     * and notice as they come.
     */
    fun parseSearchResult(body: String): SearchBaseResponse = pageGson.fromJson(body, EmptySearchResult::class.java)

    /** A result feed's page, its cards in "items". */
    fun parse(json: JsonObject): SearchItemListResp = pageGson.fromJson(json, SearchItemListResp::class.java)

    fun parseSearchResponse(response: y<String>, keyword: String?): SearchResponse {
        val json = JsonParser.parseString(response.body()).asJsonObject
        val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
        val sections = data?.get("sections")?.takeIf { it.isJsonArray }?.asJsonArray?.map {
            val section = it.asJsonObject
            SearchResponse.Section(
                type = section.get("type")?.takeIf { type -> type.isJsonPrimitive }?.asInt,
                items = rows(section.get("items"), keyword),
                title = section.get("title")?.takeIf { title -> title.isJsonPrimitive }?.asString,
                visible = section.get("show_title")?.takeIf { show -> show.isJsonPrimitive }?.asBoolean
            )
        }
        val result = SearchResponse(sections = sections)
        result.success = isSuccess(json)
        return result
    }

    fun parsePredictResult(response: y<String>): TopicPredictResult = parsePredictResult(response.body())

    fun parsePredictResult(body: String): TopicPredictResult {
        val json = JsonParser.parseString(body).asJsonObject
        val data = json.get("data")?.takeIf { it.isJsonObject }
        val result = data?.let { gson.fromJson(it, TopicPredictResult::class.java) }
            ?.takeIf { it.topics != null } ?: TopicPredictResult(emptyList())
        result.success = isSuccess(json)
        return result
    }

    fun parseHistory(body: String): SearchHistoryResult {
        val json = JsonParser.parseString(body).asJsonObject
        val result = SearchHistoryResult(rows(json.get("data"), null) ?: emptyList())
        result.success = isSuccess(json)
        return result
    }

    private fun isSuccess(json: JsonObject): Boolean =
        json.get("message")?.takeIf { it.isJsonPrimitive }?.asString == "success"

    private fun rows(array: JsonElement?, keyword: String?): List<SearchItem>? {
        if (array == null || !array.isJsonArray) {
            return null
        }
        return array.asJsonArray.filter { it.isJsonObject }.map {
            val row = it.asJsonObject
            when {
                row.has("topic") -> gson.fromJson(row, BuzzSearchForumSugItem::class.java).apply { rawQuery = keyword }
                row.has("user") -> gson.fromJson(row, BuzzSearchUserSugItem::class.java).apply { rawQuery = keyword }
                else -> gson.fromJson(row, SearchNormalSugItem::class.java).apply { rawQuery = keyword }
            }
        }
    }
}
