package com.ss.android.uilib.helotextview

/** The typefaces that the app's text views take; fontTypeValue is the font_type attribute's value. */
enum class FontType(val fontTypeValue: Int) {
    SYSTEM(0),
    REGULAR(1),
    MEDIUM(2),
    SANS_SERIF_NORMAL(3),
    SANS_SERIF_BOLD(4),
    SANS_SERIF_MIDIUM_NORMAL(5),
    SANS_SERIF_MIDIUM_BOLD(6),
    DIN_MEDIUM(7),
    DIN_BLACK(8)
}
