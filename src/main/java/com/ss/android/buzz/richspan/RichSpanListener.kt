package com.ss.android.buzz.richspan

/**
 * Told when the user copies or selects all of a rich text from its context menu.
 */
interface RichSpanListener {
    fun onCopy()

    fun onSelectAll()
}
