package com.bytedance.i18n.ugc.text.deco.tab

/**
 * The tabs of the text decoration panel: the keyboard, then the colour, typeface, alignment and
 * quote panels.
 */
enum class TabType {
    KEYBOARD,
    COLOR,
    TYPEFACE,
    ALIGNMENT,
    QUOTE
}
