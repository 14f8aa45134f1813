package com.ss.android.utils.json

import org.json.JSONObject

/** Merging of org.json objects. */
object JsonUtils {
    /** Copies every field of from into to, replacing those of the same name; a null to stays null. */
    @JvmStatic
    fun merge(to: JSONObject?, from: JSONObject?): JSONObject? = to?.putAll(from)
}
