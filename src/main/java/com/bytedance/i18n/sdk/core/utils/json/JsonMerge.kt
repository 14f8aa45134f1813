package com.bytedance.i18n.sdk.core.utils.json

import org.json.JSONObject

/**
 * Copies every key of other into this object; a key present in both takes other's value.
 */
fun JSONObject.merge(other: JSONObject?): JSONObject {
    other?.keys()?.forEach { key -> put(key, other.opt(key)) }
    return this
}
