package com.ss.android.uilib.dialog

/**
 * One choice of a [TextOptionsDialogFragment]: its text, its text colour (0 keeps the default)
 * and the code that tells the listener which choice it was.
 */
data class Option(
    val text: String,
    val textColorId: Int = 0,
    val code: Int = 0
)
