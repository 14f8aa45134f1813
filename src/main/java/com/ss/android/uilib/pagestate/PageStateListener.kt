package com.ss.android.uilib.pagestate

/** Told when the user asks a page in an error state to try again. */
interface PageStateListener {
    fun onRetry()
}
