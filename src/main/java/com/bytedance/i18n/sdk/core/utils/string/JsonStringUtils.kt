package com.bytedance.i18n.sdk.core.utils.string

import org.json.JSONObject

object JsonStringUtils {
    /** The text as a JSON object; text that is none gives an empty object. */
    @JvmStatic
    fun toJsonObject(json: String?): JSONObject = json.toJsonObject() ?: JSONObject()
}
