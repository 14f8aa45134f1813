package com.bytedance.i18n.ugc.common_model.text

/**
 * A text background style's drawable and the padding it keeps around the text; both null for no
 * style.
 */
data class TextResource(
    val resId: Int?,
    val padding: BackgroundPadding?
)
