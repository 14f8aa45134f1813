/*
 * Turns a JsonObject into a string, with null becoming an empty string. Parsing gives back an
 * empty JsonObject for null, malformed or non-object input.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class JsonConverter {
    fun toJsonString(json: JsonObject?): String {
        return json?.toString() ?: ""
    }

    fun parseJson(s: String?): JsonObject {
        try {
            if (s != null) {
                return JsonParser().parse(s).asJsonObject ?: JsonObject()
            }
        } catch (e: Exception) {
            // ignore
        }
        return JsonObject()
    }
}
