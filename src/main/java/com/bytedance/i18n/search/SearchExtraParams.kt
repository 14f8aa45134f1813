package com.bytedance.i18n.search

import org.json.JSONObject

/**
 * The extra parameters a search page sends along with its requests, published by
 * SearchViewModel.loadExtraParams as JSON.
 */
class SearchExtraParams {
    private val params = LinkedHashMap<String, Any?>()

    fun toJson(): JSONObject = JSONObject(params as Map<*, *>)
}
