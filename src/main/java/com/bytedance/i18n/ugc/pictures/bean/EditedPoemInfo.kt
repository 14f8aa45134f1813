/*
 * Groups editable text with a PicForegroundWord, PicCategory and view settings, all nullable with
 * null defaults; only text is var, so it alone can change after construction.
 */
package com.bytedance.i18n.ugc.pictures.bean

import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicForegroundWord

data class EditedPoemInfo(
    // Changeable
    var text: String? = null,

    val poem: PicForegroundWord? = null,
    val category: PicCategory? = null,
    val viewProperties: AndroidGoPreInstallConfig? = null

) {
    override fun toString(): String {
        return "UgcEditedPoemInfo(text=$text, poem=$poem, category=$category, viewProperties=$viewProperties)"
    }
}
