/*
 * Supplies a coroutine exception handler that passes every uncaught coroutine exception to the
 * shared logger's ensureNotReachHere with the flag true, so it is logged instead of propagating.
 */
package com.ss.android.buzz.polaris.luckycat.config

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.ensureNotReachHere
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 用于捕获协程中的异常的类
 */
class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CoreUtils.logger.ensureNotReachHere(exception, true)
    }
}
