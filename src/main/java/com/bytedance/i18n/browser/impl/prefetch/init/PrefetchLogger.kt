/*
 * Implements j with both a overloads left empty, so every log call is discarded.
 */
package com.bytedance.i18n.browser.impl.prefetch.init

import com.bytedance.ies.tools.prefetch.j

class PrefetchLogger : j {
    override fun a(level: Int, message: String, throwable: Throwable) {
    }

    override fun a(level: Int, message: String) {
    }
}
