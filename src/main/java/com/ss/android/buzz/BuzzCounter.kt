package com.ss.android.buzz

/** A count that a guide waits for before it shows. */
interface BuzzCounter {
    fun count(): Int
}
