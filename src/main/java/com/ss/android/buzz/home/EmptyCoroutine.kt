package com.ss.android.buzz.home

/**
 * Its suspend run returns at once without doing any work.
 */
internal class EmptyCoroutine(){

    suspend fun run() {
        // Nothing to do.
    }
}
