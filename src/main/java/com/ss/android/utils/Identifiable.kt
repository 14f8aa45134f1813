package com.ss.android.utils

/**
 * A model that carries the id it is told apart by.
 */
interface Identifiable {
    val id: Long
}
