/*
 * Extension helpers: one adds an event observer to a BDLynxView's inner view, and the others read
 * typed values from a nullable Bundle with a fallback.
 */
package com.bytedance.i18n.lynx.impl.page

import android.os.Bundle
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.lynx.tasm.EventEmitter

internal fun BDLynxView.addEventObserver(observer: EventEmitter.b) {
    // If either step in the chain yields null, no observer is added.
    lynxView.lynxContext?.l()?.a(observer)
}

internal fun Bundle?.getBundleString(key: String, default: String): String {
    return this?.getString(key, default) ?: default
}

internal fun Bundle?.getBundleBoolean(key: String, default: Boolean): Boolean {
    // Only the exact string "true" gives true, so "TRUE" gives false. A missing key, a null bundle
    // or another type gives the default.
    return when (val value = this?.get(key)) {
        is Boolean -> value
        is String -> value == "true"
        else -> default
    }
}
