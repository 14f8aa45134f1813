package com.bytedance.i18n.ugc.common_model.text

fun List<TextDecoInputBean>.toContent(): String {
    return if (this.size >= 2) {
        // If the custom entry already ends with a line break, items join without any separator.
        joinToString(separator = if (find { it.type == TextDecoInputType.CUSTOM }?.content?.endsWith("\n") == true) "" else "\n") {
            it.content
        }
    } else {
        // An empty list gives an empty string.
        lastOrNull()?.content ?: ""
    }
}
