/*
 * Builds the statistics parameter maps for search events. Each extension function creates a fresh
 * LinkedHashMap and copies a fixed list of named params out of the EventParamHelper, with a typed
 * default for each key. Some builders then add trace_id and the shared StatParamsService params.
 * Every builder ends by passing the map to the receiver event's combineMap. Because the map is a
 * LinkedHashMap, keys keep the order in which they were first copied. addTraceIdIfPresent is the
 * one helper shared by several of the builders.
 */
package com.bytedance.i18n.search.statistics

import android.text.TextUtils
import com.bytedance.i18n.business.service.stat.StatParamsService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.LinkedHashMap

/**
 * Copies eight search-tab fields. String keys fall back to the string default, while search_id and
 * impr_id are copied as longs with a negative long default.
 */
public fun SearchModuleTabEvent.addSearchTabParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_tab", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "topic_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "search_id", defaultValue = -1024L)
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_module_type", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "impr_id", defaultValue = -1024L)
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "trace_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "topic_type", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_sub_tab", defaultValue = "BLAME_JANEDOE")

    // trace_id was already copied a few lines above. This call copies it again only when the
    // helper holds a non-empty value.
    addTraceIdIfPresent(helper, jsonBuilder)

    // Fetches the StatParamsService from ClassRegistry and lets it append its own params to the
    // same map. It runs after the search fields and before combineMap, so its entries are part of
    // what gets combined.
    ClassRegistry.require(StatParamsService::class.java, 163, 2).appendParams(helper, jsonBuilder)

    // Called last, after every copy, so the map handed to the event is complete.
    combineMap(jsonBuilder)
}

/**
 * Same steps as the module-tab builder but without search_module_type, giving seven copied fields
 * before the trace_id and service steps.
 */
public fun SearchResultTabEvent.addSearchResultTabParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_tab", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "topic_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "search_id", defaultValue = -1024L)
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "impr_id", defaultValue = -1024L)
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "trace_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "topic_type", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_sub_tab", defaultValue = "BLAME_JANEDOE")

    addTraceIdIfPresent(helper, jsonBuilder)

    ClassRegistry.require(StatParamsService::class.java, 163, 2).appendParams(helper, jsonBuilder)

    combineMap(jsonBuilder)
}


/**
 * Click params for aladdin items. Unlike the tab builders, there is no trace_id step and no
 * StatParamsService call, so the map holds only these five fields when it reaches combineMap.
 */
public fun aladdinClickEvent.addAladdinClickParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "aladdin_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "aladdin_type", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "element", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "url", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "search_id", defaultValue = -1024L)


    combineMap(jsonBuilder)
}

/**
 * Show variant of the aladdin params. It adds topic_id, user_id and group_id to the click fields,
 * and search_id is still copied as a long.
 */
public fun aladdinShowEvent.addAladdinShowParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "aladdin_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "aladdin_type", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "element", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "topic_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "user_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "group_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "url", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "search_id", defaultValue = -1024L)


    combineMap(jsonBuilder)
}

/**
 * Copies trace_id only when TextUtils.isEmpty finds the helper's value neither null nor
 * zero-length. For example, a missing trace_id leaves the map as it was instead of inserting the
 * string default.
 */
public fun addTraceIdIfPresent(
    helper: EventParamHelper,
    map: MutableMap<String, Any?>
) {
    if (!TextUtils.isEmpty(helper.getParam("trace_id"))) {
        com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, map, "trace_id", defaultValue = "BLAME_JANEDOE")
    }
}

public fun CategoryEnterEvent.addCategoryEnterParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    // These calls pass two names, the output key and a second name ("position" here), instead of a
    // named defaultValue. The last argument is the default.
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_enter_from", "position", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_type", "search_type", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "category_name", "category_name", "BLAME_JANEDOE")
    addTraceIdIfPresent(helper, jsonBuilder)
    combineMap(jsonBuilder)
}

/**
 * Search-page params. search_page_type falls back to "native" rather than the string default used
 * by the other keys.
 */
public fun SearchPageEvent.addSearchPageParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_position", "position", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_enter_from", "enter_from", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper,jsonBuilder, "search_type", "search_type", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper,jsonBuilder, "search_page_type", "search_page_type", "native")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "is_domready", "is_domready", "BLAME_JANEDOE")

    // Int params: is_first defaults to a negative int, while net_work_available defaults to 0.
    com.ss.android.buzz.event.StatParamUtils.copyIntParam(helper, jsonBuilder, "is_first", defaultValue = -2048)
    com.ss.android.buzz.event.StatParamUtils.copyIntParam(helper, jsonBuilder, "net_work_available", "net_work_available", 0)
    combineMap(jsonBuilder)
}

/**
 * Search-result params. is_empty and is_first are ints sharing the same negative default, and the
 * rest are strings.
 */
public fun SearchResultEvent.addSearchResultParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_position", "position", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_enter_from", "enter_from", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper,jsonBuilder, "result", "result", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_type", "search_type", "BLAME_JANEDOE")

    com.ss.android.buzz.event.StatParamUtils.copyIntParam(helper, jsonBuilder, "is_empty", "is_empty", -2048)
    com.ss.android.buzz.event.StatParamUtils.copyIntParam(helper, jsonBuilder, "is_first", defaultValue = -2048)
    combineMap(jsonBuilder)
}

/**
 * Person-impression params: media fields as strings and the search and impression ids as longs.
 * These are followed by the same trace_id and StatParamsService steps as the tab builders.
 */
public fun GeneralSearchPersonImpressionEvent.addMediaSearchParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "search_tab", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "media_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "media_name", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "search_id", defaultValue = -1024L)
    com.ss.android.buzz.event.StatParamUtils.copyLongParam(helper, jsonBuilder, "impr_id", defaultValue = -1024L)

    addTraceIdIfPresent(helper, jsonBuilder)

    ClassRegistry.require(StatParamsService::class.java, 163, 2).appendParams(helper, jsonBuilder)
    combineMap(jsonBuilder)
}

/**
 * Suggestion-impression params, with the suggestion position stored under helo_sug_position. Here
 * impr_id is copied as a string, not as a long as in the tab builders.
 */
public fun SugImpressionEvent.addSugImpressionParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "helo_sug_position", "position", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "sug_search_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "word_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "impr_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "raw_query", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "click_query", defaultValue = "BLAME_JANEDOE")
    // associate_cnt is the only int field in this builder and uses the negative int default.
    com.ss.android.buzz.event.StatParamUtils.copyIntParam(helper, jsonBuilder, "associate_cnt", defaultValue = -2048)
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "scene", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "from_cache", defaultValue = "BLAME_JANEDOE")
    combineMap(jsonBuilder)
}

/**
 * Click counterpart of the suggestion impression. It has the same keys minus raw_query,
 * click_query and associate_cnt, and no trace_id or StatParamsService step.
 */
public fun SugClickEvent.addSugClickParams(helper: EventParamHelper) {
    val jsonBuilder = (LinkedHashMap<String, Any?>())
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "helo_sug_position", "position", "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "sug_search_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "word_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "impr_id", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "scene", defaultValue = "BLAME_JANEDOE")
    com.ss.android.buzz.event.StatParamUtils.copyStringParam(helper, jsonBuilder, "from_cache", defaultValue = "BLAME_JANEDOE")
    combineMap(jsonBuilder)
}
