package com.bytedance.i18n.ugc.common_model.text

/**
 * Where a piece of decorated text came from: typed by the user, a picked quote or a template.
 */
enum class TextDecoInputType {
    CUSTOM,
    QUOTE,
    TEMPLATE
}
