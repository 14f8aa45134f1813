package com.ss.android.uilib.helotextview

/**
 * A text view's size in dp, its typeface and its line height in px; a line spacing of 0 or less
 * keeps the default spacing. HeloTextView updates the size and font as they are set on it.
 */
class HeloTextConfig(var textSize: Int, var fontType: FontType, var lineSpacing: Float = 0f)
