package com.bytedance.i18n.ugc.postedit.pictures.model

import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicForegroundWord

/**
 * The text confirmed in the add-text panel, the poem and category it came from, if any, and where
 * it sits on the picture.
 */
data class PoemEditResult(
    val text: String?,
    val poemSentence: PicForegroundWord? = null,
    val poemCategory: PicCategory? = null,
    val transform: PoemTransform? = null
)
