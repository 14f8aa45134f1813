package com.ss.android.utils.json

import org.json.JSONObject

/** Copies every field of other into this object, replacing those of the same name. */
fun JSONObject.putAll(other: JSONObject?): JSONObject {
    other?.keys()?.forEach { put(it, other.opt(it)) }
    return this
}
