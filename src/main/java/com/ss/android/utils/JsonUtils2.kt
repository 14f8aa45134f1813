package com.ss.android.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/** JSON helpers over the app's Gson: objects to JSON text, org.json objects and maps, and safe reads of Gson trees. */
object JsonUtils2 {
    @JvmStatic
    fun toJson(value: Any?): String = GsonProvider.gson.toJson(value)

    /** The object as an org.json object, or null where it is no JSON object. */
    @JvmStatic
    fun toJsonObject(value: Any?): JSONObject? = try {
        val tree = GsonProvider.gson.toJsonTree(value)
        if (tree.isJsonObject) JSONObject(tree.toString()) else null
    } catch (e: Exception) {
        null
    }

    @JvmStatic fun toJSONObject(value: Any?): JSONObject? = toJsonObject(value)

    /** The object's fields as a map, or null where it is no JSON object. */
    @JvmStatic
    fun toMap(value: Any?): Map<String, Any?>? = try {
        val tree = if (value is String) JsonParser.parseString(value) else GsonProvider.gson.toJsonTree(value)
        if (tree.isJsonObject) GsonProvider.gson.fromJson(tree, object : TypeToken<Map<String, Any?>>() {}.type) else null
    } catch (e: Exception) {
        null
    }

    /** The JSON text in its compact form, or "" where it is missing or does not parse. */
    @JvmStatic
    fun parse(json: String?): String = try {
        json?.let { JsonParser.parseString(it).toString() } ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getJsonElement(json: JsonObject?, key: String): JsonElement? = json?.get(key)?.takeUnless { it.isJsonNull }

    @JvmStatic fun getElement(json: JsonObject?, key: String): JsonElement? = getJsonElement(json, key)

    @JvmStatic
    fun getJsonObject(json: JsonObject?, key: String): JsonObject? = getJsonElement(json, key)?.takeIf { it.isJsonObject }?.asJsonObject

    @JvmStatic
    fun getJsonArray(json: JsonObject?, key: String): JsonArray? = getJsonElement(json, key)?.takeIf { it.isJsonArray }?.asJsonArray

    /** The string at key, or null where it is missing or no string. */
    @JvmStatic
    fun optString(json: JsonObject, key: String): String? =
        json.get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
