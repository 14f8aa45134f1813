package com.bytedance.i18n.sdk.core.utils.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.json.JSONObject

/** Null-safe reads from Gson objects, and merging of org.json objects. */
object JsonUtils {
    /** The value under [key], or null when [json] is null or has no non-null value there. */
    @JvmStatic
    fun getElement(json: JsonObject?, key: String): JsonElement? =
        json?.get(key)?.takeUnless { it.isJsonNull }

    @JvmStatic
    fun getJsonObject(json: JsonObject?, key: String): JsonObject? =
        getElement(json, key)?.takeIf { it.isJsonObject }?.asJsonObject

    @JvmStatic
    fun getString(json: JsonObject?, key: String): String? =
        getElement(json, key)?.takeIf { it.isJsonPrimitive }?.asString

    @JvmStatic
    fun getLong(json: JsonObject?, key: String): Long? =
        try {
            getElement(json, key)?.takeIf { it.isJsonPrimitive }?.asLong
        } catch (e: NumberFormatException) {
            null
        }

    /** Copies every key of [from] into [to], replacing values of the same name, and returns [to]. */
    @JvmStatic
    fun merge(to: JSONObject, from: JSONObject?): JSONObject = to.merge(from)
}
