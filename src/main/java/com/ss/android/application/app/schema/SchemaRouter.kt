package com.ss.android.application.app.schema

/**
 * The app's own link schemes: "sslocal", which its screens answer to, and the prefix "snssdk"
 * followed by the app id, which links from outside carry.
 */
interface SchemaRouter {
    fun getSchemePrefix(): String

    /** The link in the form the app's screens answer to: the same path under "sslocal". */
    fun rewrite(url: String): String

    fun isSelfScheme(scheme: String?): Boolean
}
