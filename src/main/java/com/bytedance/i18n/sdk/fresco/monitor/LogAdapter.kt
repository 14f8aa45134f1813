package com.bytedance.i18n.sdk.fresco.monitor

import com.facebook.common.d.c

internal object LogAdapter : c {

    /**
     * Answers true for every level, yet every logging method below discards its message.
     */
    override fun b(level: Int) = true

    override fun a(level: Int) {
        // no-op
    }

    override fun e(tag: String, message: String) {
        // no-op
    }

    override fun d(tag: String, message: String) {
        // no-op
    }

    override fun b(tag: String, message: String) {
        // no-op
    }

    override fun c(tag: String, message: String) {
        // no-op
    }

    override fun a(tag: String, message: String) {
        // no-op
    }

    override fun a(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun b(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun c(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

    override fun d(tag: String, message: String, throwable: Throwable?) {
        // no-op
    }

}
