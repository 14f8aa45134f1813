package com.ss.android.uilib.helotextview

/** The typefaces that the app's text views take. */
enum class FontType {
    SYSTEM,
    REGULAR,
    MEDIUM,
    SANS_SERIF_NORMAL,
    SANS_SERIF_BOLD,
    SANS_SERIF_MIDIUM_NORMAL,
    SANS_SERIF_MIDIUM_BOLD,
    DIN_MEDIUM,
    DIN_BLACK
}
