package com.ss.android.buzz.home.banner.floatingball

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Ignores every exception of the coroutine it is attached to
internal class FloatingBallExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The empty body drops every exception, including ones that end a floating ball launch.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
