package com.ss.android.buzz.util

/**
 * Records item as the most recently used one: it moves to the end of the list, so the list holds
 * each item once, least recently used first.
 */
fun <T> MutableList<T>.addToLruList(item: T) {
    remove(item)
    add(item)
}
