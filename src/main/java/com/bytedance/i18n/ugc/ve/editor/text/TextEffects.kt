package com.bytedance.i18n.ugc.ve.editor.text

import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.ss.android.article.ugc.bean.UgcVEEffect

/**
 * The effects of a text block: its font, where it has one; null when it has none.
 */
fun TextEditModel.toVEEffects(): List<UgcVEEffect>? =
    typeface?.let { listOf(UgcVEEffect("font", it.tfName, it.tfId, it.tfPath, null, null, null)) }
