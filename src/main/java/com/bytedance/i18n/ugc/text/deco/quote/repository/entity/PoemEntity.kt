package com.bytedance.i18n.ugc.text.deco.quote.repository.entity

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * A quote that the text panel offers: its text, and its picture. Type 0 loads the picture from
 * [image]; any other type shows the panel's own drawable.
 */
data class PoemEntity(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("image")
    val image: BzImage? = null
)
