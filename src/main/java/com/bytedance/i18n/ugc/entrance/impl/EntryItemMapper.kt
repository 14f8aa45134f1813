/*
 * Turns a kind of post, or its stored number, into the entrance tab that shows it. The function
 * that takes a number resolves it to a UgcType and then uses the same mapping as the type-based
 * one.
 */
package com.bytedance.i18n.ugc.entrance.impl

import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel.EntryItem
import com.ss.android.article.ugc.UgcType

/** The entrance tab that shows a kind of post: the reverse of the tabs' own UgcType. */
object EntryItemMapper {
    /**
     * The number is read as a position in UgcType.values(). A negative or too-large value, such as
     * -1, gets null from getOrNull instead of throwing.
     */
    fun fromUgcTypeValue(value: Int): EntryItem? = UgcType.values().getOrNull(value)?.let { fromUgcType(it) }

    /**
     * Several kinds share one tab; for example, all three video kinds map to VIDEO. STYLE is never
     * returned. Any type not listed gives null, so callers must handle the case where no tab
     * exists.
     */
    fun fromUgcType(type: UgcType): EntryItem? = when (type) {
        UgcType.IMAGE_GALLERY, UgcType.VE_PICTURE_SHOOT -> EntryItem.IMAGE
        UgcType.VIDEO_GALLERY, UgcType.VE_VIDEO_SHOOT, UgcType.VE_LITE_VIDEO -> EntryItem.VIDEO
        UgcType.MIX_GALLERY -> EntryItem.GALLERY
        UgcType.WORD_WITH_PIC -> EntryItem.WORD
        UgcType.VOTE -> EntryItem.VOTE
        UgcType.VE_TEMPLATE_BG -> EntryItem.TEMPLATE
        UgcType.VE_TEMPLATE_VIDEO -> EntryItem.MV
        else -> null
    }
}
