package com.bytedance.i18n.sdk.core.utils.string

import org.json.JSONException
import org.json.JSONObject

/** String checks shared by the app. */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /** The JSON object that [text] holds, or null when it holds none. */
    @JvmStatic
    fun parseJsonOrNull(text: String?): JSONObject? =
        if (text.isNullOrEmpty()) null else try { JSONObject(text) } catch (e: JSONException) { null }

    /** The JSON object that [text] holds, or an empty one. */
    @JvmStatic fun parseJson(text: String?): JSONObject = parseJsonOrNull(text) ?: JSONObject()
}
