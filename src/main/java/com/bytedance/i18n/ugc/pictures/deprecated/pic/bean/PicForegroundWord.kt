/*
 * Gson-mapped single word read from the JSON field text; it defaults to an empty string but stays
 * nullable.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.bean

import com.google.gson.annotations.SerializedName

data class PicForegroundWord(
        @SerializedName("text")
        val word: String? = ""
) {
    override fun toString(): String {
        return "PicForegroundWordBean(word=$word)"
    }
}
