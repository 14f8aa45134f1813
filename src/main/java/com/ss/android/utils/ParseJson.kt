package com.ss.android.utils

import org.json.JSONException
import org.json.JSONObject

/** The JSON object that json is or holds as text, or null where it is none. */
fun parseJsonObject(json: Any?): JSONObject? = try {
    when (json) {
        null -> null
        is JSONObject -> json
        else -> JSONObject(json.toString())
    }
} catch (e: JSONException) {
    null
}
