package com.bytedance.i18n.sdk.core.utils.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.json.JSONObject

/** Calls the action with each key of the object and its value; a null object has none. */
fun JSONObject?.forEachField(action: (key: String, value: Any) -> Unit) {
    this ?: return
    keys().forEach { key -> opt(key)?.let { action(key, it) } }
}

fun JSONObject?.forEachEntry(action: (key: String, value: Any) -> Unit) = forEachField(action)

fun JSONObject?.mapKV(action: (key: String, value: Any) -> Unit) = forEachField(action)

fun JSONObject?.iterator(action: (key: String, value: Any) -> Unit) = forEachField(action)

/** Copies every key of other into this object, as [merge] does, and returns this object. */
fun JSONObject.mergeFrom(other: JSONObject?): JSONObject = merge(other)

fun JSONObject.concat(other: JSONObject?): JSONObject = merge(other)

/** The member of the Gson object under the key, or null. */
fun JsonObject.getElement(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

/** The member under the key where it is an object, else null. */
fun JsonObject.getObject(key: String): JsonObject? = getElement(key)?.takeIf { it.isJsonObject }?.asJsonObject
