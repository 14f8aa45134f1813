/*
 * Turns one stack trace element into its default toString text, in the (T) -> CharSequence shape.
 */
package com.bd.i18n.lib.slowboat.core

internal object StackTraceFrameFormatter : (StackTraceElement) -> CharSequence {
    override fun invoke(trace: StackTraceElement) = trace.toString()
}
