/*
 * Describes one text background option, which may come from a resource id, a file path or a
 * bitmap, with optional padding; its id and selection flag go to BaseItem. A shared NONE instance
 * stands for the empty choice.
 */
package com.bytedance.i18n.ugc.text.deco.background

import android.graphics.Bitmap
import com.bytedance.i18n.ugc.common_model.text.BackgroundPadding
import com.bytedance.i18n.ugc.adapter.BaseItem

data class TextDecoBackgroundBean(
    val id: String,
    val resId: Int? = null,
    val resPath: String? = null,
    val resBitmap: Bitmap? = null,
    val padding: BackgroundPadding? = null,
    val isDraw: Boolean = false,
    private val isSelect: Boolean = false
) : BaseItem(id, isSelect) {
    override fun isSelected() = isSelect

    companion object {
        val NONE = TextDecoBackgroundBean(
            id = "none_bg", resId = 0, isDraw = true, isSelect = false
        )

        /**
         * Returns the same shared NONE instance each time, with resId 0 and isDraw true.
         */
        fun getNone(): TextDecoBackgroundBean {
            return NONE
        }
    }
}
