package com.bytedance.i18n.sdk.core.utils.string

import org.json.JSONException
import org.json.JSONObject

/** The string as a JSON object, or null where it is none. */
fun String?.toJsonObject(): JSONObject? = if (this.isNullOrEmpty()) null else try {
    JSONObject(this)
} catch (e: JSONException) {
    null
}

/** The string as a JSON object; an empty one where it is none. */
fun String?.parse(): JSONObject = toJsonObject() ?: JSONObject()
