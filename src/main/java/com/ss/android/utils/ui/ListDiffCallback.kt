package com.ss.android.utils.ui

/** The list diff of a page, as the collection list names it. */
typealias ListDiffCallback<T> = DiffCallback<T>
