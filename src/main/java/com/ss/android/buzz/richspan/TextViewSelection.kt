/*
 * Reads the selected text, swapping the bounds when the selection runs backwards, then strips
 * whitespace to test whether the selection is blank.
 */
package com.ss.android.buzz.richspan

import java.util.regex.Pattern

// Clears focus when the current selection holds only whitespace.
fun RichSpanTextView.fixDragShadowDimensionsCrash() {
    if (hasSelection()) {
        val selected: CharSequence = if (selectionStart > selectionEnd) {
            text.subSequence(selectionEnd, selectionStart)
        } else {
            text.subSequence(selectionStart, selectionEnd).toString()
        }
        // Removing every whitespace run leaves an empty string only for a blank selection, so "
        // \n" becomes "".
        val cleaned: CharSequence? = Pattern.compile("\\s*|\t|\r|\n").matcher(selected).replaceAll("")
        if (cleaned.isNullOrEmpty()) {
            clearFocus()
        }
    }
}
