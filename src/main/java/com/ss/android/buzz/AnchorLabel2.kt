/*
 * Models a label as an id and a text read through Gson, with value equality over both fields.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class AnchorLabel2 {

    @SerializedName("label_id")
    var labelId: String? = null

    @SerializedName("label_text")
    var labelText: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorLabel2) return false
        return labelId == other.labelId && labelText == other.labelText
    }

    override fun hashCode(): Int {
        // Treats a null field as 0 and combines them as id hash * 31 + text hash, so equal labels
        // hash alike; two null fields give 0.
        return (labelId?.hashCode() ?: 0) * 31 + (labelText?.hashCode() ?: 0)
    }

    override fun toString(): String = "AnchorLabel(labelId=$labelId, labelText=$labelText)"
}
