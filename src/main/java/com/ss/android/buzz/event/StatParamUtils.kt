/*
 * Copies event parameters into a mutable map, either from a JSON string or from an
 * EventParamHelper. Each typed copy reads one key from the helper and offers the map's current
 * value under the target key, or else defValue, as the fallback. It skips the write when the
 * result equals a fixed marker: a marker string, the int -2048 or the long -1024L. Callers pass
 * that marker as defValue, so nothing is written when the helper returns the fallback and the map
 * had no entry of that type.
 */
package com.ss.android.buzz.event

import android.text.TextUtils
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.JsonUtils
import org.json.JSONObject

/**
 * Any exception from parsing or copying is swallowed. A null or malformed string therefore raises
 * no error and reports nothing.
 */
fun putJsonParams(map: MutableMap<String, Any?>, paramString: String?) {
    try {
        val params = JSONObject(paramString)
        JsonUtils.copyToMap(params, map)
    } catch (ignore: Exception) {
    }
}

/**
 * Reads a JSON string stored under paramsKey and copies each top-level entry into the map,
 * overwriting keys that already exist. Values are stored as opt returns them, so nested objects
 * stay JSON objects or arrays. A null or empty string copies nothing. On failure, entries already
 * copied stay in the map.
 */
fun copyJsonParams(helper: EventParamHelper, map: MutableMap<String, Any?>, paramsKey: String) {
    try {
        val paramString = helper.getJsonString(paramsKey)
        if (!TextUtils.isEmpty(paramString)) {
            val params = JSONObject(paramString)
            for (key in params.keys()) {
                val value = params.opt(key)
                map[key] = value
            }
        }
    } catch (t: Throwable) {
        // Throwable is caught, so errors as well as exceptions are reported here rather than
        // thrown to the caller.
        ExceptionReporter.report(Exception(t))
    }
}

fun copyStringParam(
    helper: EventParamHelper,
    map: MutableMap<String, Any?>,
    key: String,
    defValue: String
) {
    copyStringParam(helper, map, key, key, defValue)
}

/**
 * If the map already holds a String under toKey, that String is the fallback, so a helper
 * returning its fallback rewrites the same value. If the map holds nothing there, the marker comes
 * back and the map is left unchanged.
 */
fun copyStringParam(
    helper: EventParamHelper,
    map: MutableMap<String, Any?>,
    fromKey: String,
    toKey: String = fromKey,
    defValue: String
) {
    // A value under toKey that is not a String is ignored, and defValue becomes the fallback.
    val value = helper.getString(fromKey, (map[toKey] as? String) ?: defValue)
    if ("BLAME_ZHAOSHE" == value) return
    map[toKey] = value
}

/**
 * The same copy for maps without nulls and a helper that may be null: blame is the value kept when
 * the helper lacks fromKey, toKey defaults to fromKey, and a null helper copies nothing.
 */
@JvmName("copyStringParamOfBlame")
fun copyStringParam(
    helper: EventParamHelper?,
    map: MutableMap<String, Any>,
    fromKey: String,
    toKey: String? = null,
    blame: String
) {
    if (helper == null) return
    // Unchecked cast of the same map object, so writes made by the general overload land in the
    // caller's map. Both overloads erase to one JVM signature, hence the JvmName.
    @Suppress("UNCHECKED_CAST")
    copyStringParam(helper, map as MutableMap<String, Any?>, fromKey, toKey ?: fromKey, blame)
}

fun copyIntParam(
    helper: EventParamHelper,
    map: MutableMap<String, Any?>,
    key: String,
    defValue: Int
) {
    copyIntParam(helper, map, key, key, defValue)
}

/**
 * Same fallback scheme as the string copy, with -2048 as the marker. For example, a map holding 1
 * under toKey keeps 1 when the helper returns that fallback.
 */
fun copyIntParam(
    helper: EventParamHelper,
    map: MutableMap<String, Any?>,
    fromKey: String,
    toKey: String = fromKey,
    defValue: Int
) {
    val value = helper.getInt(fromKey, (map[toKey] as? Int) ?: defValue)
    if (-2048 == value) return
    map[toKey] = value
}

/**
 * Same key for reading and writing, as in the string and int shorthands.
 */
fun copyLongParam(
    helper: EventParamHelper,
    map: MutableMap<String, Any?>,
    key: String,
    defValue: Long
) {
    copyLongParam(helper, map, key, key, defValue)
}

fun copyLongParam(
    helper: EventParamHelper,
    map: MutableMap<String, Any?>,
    fromKey: String,
    toKey: String = fromKey,
    defValue: Long
) {
    // A value under toKey that is not a Long, for example a boxed Int, is ignored, and defValue
    // becomes the fallback.
    val value = helper.getLong(fromKey, (map[toKey] as? Long) ?: defValue)
    if (-1024L == value) return
    map[toKey] = value
}
