package com.ss.android.buzz.analyse

/**
 * Something that reports its analysis under a tag of its own.
 */
interface Analysable {
    fun analyseTag(): String
}
