/*
 * Renders a stack trace element as its plain toString text, as a (T) -> CharSequence function.
 */
package com.bd.i18n.lib.slowboat.core

internal object StackTraceLineFormatter : (StackTraceElement) -> CharSequence {
    override fun invoke(trace: StackTraceElement) = trace.toString()
}
