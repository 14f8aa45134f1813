package com.bytedance.i18n.sdk.core.utils.string

import android.net.Uri
import com.ss.android.utils.JsonUtils2
import org.json.JSONObject

/** Strings as URIs and JSON. */
object StringUtils2 {
    @JvmStatic fun parseUri(text: String?): Uri? = if (text.isNullOrEmpty()) null else Uri.parse(text)
    @JvmStatic fun toUri(text: String?): Uri? = parseUri(text)
    /** JSON text, or an object, as a JSON object; an empty one when it is none. */
    @JvmStatic fun toJsonObject(value: Any?): JSONObject =
        (if (value is String) try { JSONObject(value) } catch (e: Exception) { null } else JsonUtils2.toJsonObject(value)) ?: JSONObject()
    @JvmStatic fun toJSONObject(value: Any?): JSONObject? = JsonUtils2.toJsonObject(value)

    /** The JSON text as an object; malformed text throws. */
    @JvmStatic fun parseObject(json: String): JSONObject = JSONObject(json)

    /** The value under key in the JSON text, as a string, or null. */
    @JvmStatic
    fun getValueForKey(json: String?, key: String): String? = try {
        json?.let { JSONObject(it).opt(key)?.toString() }
    } catch (e: Exception) {
        null
    }
}
