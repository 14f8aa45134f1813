package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

/** What a route is opened with: the context, the link, and the extras of its bundle. */
class RouteBuilder {
    var context: Context? = null
    var url: String? = null
    var extras: (Bundle.() -> Unit)? = null

    var path: String?
        get() = url
        set(value) {
            url = value
        }

    var params: (Bundle.() -> Unit)?
        get() = extras
        set(value) {
            extras = value
        }

    var bundleWriter: ((Bundle) -> Unit)?
        get() = extras
        set(value) {
            extras = value
        }
}
