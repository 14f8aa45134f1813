package com.ss.android.report

import com.bytedance.i18n.di.ServiceBinding

/**
 * Reports an exception that the app caught and went on from.
 */
interface ExceptionReporter {
    fun report(throwable: Throwable)
}

/**
 * Sends the exception to the app's exception log.
 */
@ServiceBinding(ExceptionReporter::class)
class LogExceptionReporter : ExceptionReporter {
    override fun report(throwable: Throwable) {
        com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter.report(throwable)
    }
}
