package com.bytedance.i18n.ugc.text.deco.quote.repository.entity

import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicForegroundWord
import com.ss.android.buzz.BzImage

/**
 * A category of quotes that the text panel offers: its name, its picture and its quotes, which
 * the panel's exchange tag steps through. Type 0 loads the picture from [image]; any other type
 * shows the panel's own drawable.
 */
data class PoemEntity(
    val id: Long = 0L,
    val content: String? = null,
    val type: Int = 0,
    val image: BzImage? = null,
    val quotes: List<PicForegroundWord> = emptyList()
)
