package com.bytedance.i18n.router

import android.app.Activity
import android.content.Context
import android.os.Bundle

/** Opens app links, as some callers reach the functions of RouteLauncher.kt. */
object RouteLauncher {
    @JvmStatic
    fun open(url: String, context: Context?): Boolean = com.bytedance.i18n.router.openUrlInContext(url, context)

    @JvmStatic
    fun launch(url: String, context: Context?): Boolean = com.bytedance.i18n.router.openUrlInContext(url, context)

    @JvmStatic
    fun openUrlInContext(url: String, context: Context?): Boolean = com.bytedance.i18n.router.openUrlInContext(url, context)

    /** Opens the link with the extras that the block puts in its bundle. */
    @JvmStatic
    fun openWithExtras(url: String, context: Context?, extras: Bundle.() -> Unit): Boolean =
        com.bytedance.i18n.router.openUrlWithCallback(url, context) { it.extras() }

    @JvmStatic
    fun openUrlWithCallback(url: String, context: Context?, extras: Bundle.() -> Unit): Boolean = openWithExtras(url, context, extras)

    /** Starts the link's page for a result, with the start options and the extras of the block. */
    @JvmStatic
    fun openForResult(url: String, activity: Activity, requestCode: Int, options: Bundle?, extras: Bundle.() -> Unit) =
        startUrlForResult(url, activity, requestCode, options) { extras() }
}
