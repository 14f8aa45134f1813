package com.ss.android.uilib.helotextview

/**
 * A text view's size in dp, its typeface, its line height in px and the vertical padding in px
 * that a line height gets when the line-height option is off; a line spacing of 0 or less keeps
 * the default spacing. HeloTextView updates the size and font as they are set on it.
 */
class HeloTextConfig(var textSize: Int, var fontType: FontType, var lineSpacing: Float = 0f, var paddingVertical: Int = 0)
