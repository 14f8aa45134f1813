package com.ss.android.utils

import org.json.JSONArray
import org.json.JSONObject

/** JSON helpers, through JsonUtils2. */
object JsonUtils {
    @JvmStatic fun toJson(value: Any?): String = JsonUtils2.toJson(value)
    /** An org.json object or array is its own JSON text. */
    @JvmStatic fun toJsonString(value: Any?): String =
        if (value is JSONObject || value is JSONArray) value.toString() else JsonUtils2.toJson(value)
    @JvmStatic fun toJsonObject(value: Any?): JSONObject? = JsonUtils2.toJsonObject(value)
    @JvmStatic fun toJSONObject(value: Any?): JSONObject? = JsonUtils2.toJsonObject(value)
    @JvmStatic fun toMap(value: Any?): Map<String, Any?>? = JsonUtils2.toMap(value)
    @JvmStatic fun parseToMap(value: Any?): Map<String, Any?>? = JsonUtils2.toMap(value)
    /** Copies each top-level key of the object into the map, overwriting existing entries. */
    @JvmStatic fun copyToMap(json: JSONObject, map: MutableMap<String, Any?>) {
        for (key in json.keys()) map[key] = json.opt(key)
    }
}
