package com.ss.android.framework.handler

/** Work that can be called off. */
interface Cancellable {
    fun cancel()
}
