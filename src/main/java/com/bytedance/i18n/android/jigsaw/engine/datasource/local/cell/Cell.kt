/*
 * Holds one stored feed card: its raw JSON, an optional parsed item, a timestamp and a layout
 * type, plus mutable metadata that defaults to zero, null or "json".
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell

import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class Cell(val json: JsonObject, val item: Item?, val timestamp: Long, val layoutType: Int) {
    @SerializedName("id")
    var id: Long = 0

    var sortOrder: Int? = null

    var title: String? = null

    var url: String? = null

    var score: Double? = null

    var rank: Int? = 0

    var flags: Int? = 0

    /**
     * Assigning null stores "json" instead, so this getter never returns null even though the type
     * allows it.
     */
    var format: String? = "json"
        set(value) {
            field = value ?: "json"
        }

    companion object
}
