/*
 * Extension helpers that copy collections into ArrayLists or JSONArrays. They also give
 * null-tolerant lookups in lists and maps, and select elements by index range.
 */
package com.bytedance.i18n.sdk.core.utils.collection

import com.bytedance.i18n.sdk.core.utils.json.forEachField
import org.json.JSONArray
import org.json.JSONObject
// Imported explicitly so that the call inside getOrNull below resolves to the standard library.
import kotlin.collections.getOrNull

fun <T> Collection<T>.toArrayList(): ArrayList<T> {
    val list = ArrayList<T>()
    list.addAll(this)
    return list
}

fun Collection<JSONObject>.toJsonArray(): JSONArray {
    return JSONArray().apply { forEach { put(it) } }
}

fun LongArray.toJsonArray(): JSONArray {
    return JSONArray().apply { forEach { put(it) } }
}

fun Array<String>.toJsonArray(): JSONArray {
    return JSONArray().apply { forEach { put(it) } }
}

/**
 * Returns null when the list or the index is null. An index outside the list also gives null.
 */
fun <T> List<T>?.getOrNull(index: Int?): T? {
    return if (this != null && index != null) getOrNull(index) else null
}

fun <K, V> Map<K, V>?.getValue(key: K?): V? {
    return if (this != null && key != null) get(key) else null
}

/**
 * Adds each field that forEachField visits, overwriting entries with the same key. A null json
 * adds nothing.
 */
fun MutableMap<String, Any>.putJson(json: JSONObject?) {
    json?.forEachField { key, value ->
        put(key, value)
    }
}

/** Returns the elements whose index lies in [fromIndex, toIndex). */
fun <T> Iterable<T>.takeSubList(fromIndex: Int, toIndex: Int): List<T> {
    // The whole iterable is walked even after toIndex. Bounds outside the range give a shorter or
    // empty list instead of an exception.
    var index = 0
    val list = ArrayList<T>()
    for (t in this) {
        val i = index++
        if (fromIndex <= i && i < toIndex) {
            list.add(t)
        }
    }
    return list
}
