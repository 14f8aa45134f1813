package com.bytedance.i18n.sdk.core.view_preloader.reflect

import org.json.JSONObject

object JsonFieldWriter {
    /** Puts each field into the report. */
    fun write(json: JSONObject, fields: Map<String, Any?>) {
        fields.forEach { (name, value) -> json.put(name, value) }
    }
}
