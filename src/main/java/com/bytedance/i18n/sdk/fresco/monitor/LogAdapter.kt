/*
 * Acts as a Fresco logging delegate that reports every level as loggable, with minimum level 0,
 * yet discards every message. The level setter and all error, debug, info, warn, verbose, wtf and
 * log overloads, with or without a throwable, have empty bodies. Installing it therefore silences
 * Fresco's own output while any isLoggable check still passes, and TraceLogger's calls end here
 * too.
 */
package com.bytedance.i18n.sdk.fresco.monitor

import com.facebook.common.logging.LoggingDelegate

internal object LogAdapter : LoggingDelegate {

    override fun isLoggable(level: Int) = true

    override fun setMinimumLoggingLevel(level: Int) {
        // no-op
    }

    override fun getMinimumLoggingLevel() = 0

    override fun e(tag: String, message: String) {
        // no-op
    }

    override fun d(tag: String, message: String) {
        // no-op
    }

    override fun i(tag: String, message: String) {
        // no-op
    }

    override fun w(tag: String, message: String) {
        // no-op
    }

    override fun v(tag: String, message: String) {
        // no-op
    }

    override fun v(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun i(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun d(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun wtf(tag: String, message: String) {
        // no-op
    }

    override fun wtf(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun log(priority: Int, tag: String, message: String) {
        // no-op
    }
}
