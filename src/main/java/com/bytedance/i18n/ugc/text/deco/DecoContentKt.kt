package com.bytedance.i18n.ugc.text.deco

import com.bytedance.i18n.ugc.common_model.text.TextDecoInputBean
import com.bytedance.i18n.ugc.common_model.text.TextDecoInputType

// Joins several inputs with line breaks, unless the custom input already brings its own.
fun List<TextDecoInputBean>.toContent(): String = if (size >= 2) {
    // Only the first CUSTOM item is checked for a newline.
    val hasNewlineCustomTextBgContent =
        firstOrNull { it.type == TextDecoInputType.CUSTOM }?.content?.endsWith("\n") ?: false
    // A custom "a\n" followed by "b" joins to "a\nb" rather than "a\n\nb".
    joinToString(if (hasNewlineCustomTextBgContent) "" else "\n", transform = TextDecoInputBean::content)
} else {
    // An empty list gives an empty string, and one item is returned unchanged.
    firstOrNull()?.content ?: ""
}
