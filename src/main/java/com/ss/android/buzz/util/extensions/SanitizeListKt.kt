package com.ss.android.buzz.util.extensions

/** Drops the blank names (and any null that a bundle's list carries) from the list, in place. */
fun sanitizeList(list: MutableList<String>) {
    list.removeAll { it.isNullOrBlank() }
}
