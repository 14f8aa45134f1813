package com.bytedance.i18n.ugc.common_model.text

/** A font that text can be set in: a system font or one from a downloaded resource. */
interface TypefaceBean {
    val tfId: String
    val tfName: String
}
