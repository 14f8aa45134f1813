/*
 * Most extensions pass the receiver as the link to the same-named top-level function, with their
 * arguments unchanged.
 */
package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

// The functions of RouteLauncher.kt, called on the link itself.

fun String.openUrlSimple(): Boolean = openUrlSimple(this)

fun String.openUrlInContext(context: Context?): Boolean = openUrlInContext(this, context)

fun String.openUrlWithBundle(context: Context?, bundle: Bundle?): Boolean = openUrlWithBundle(this, context, bundle)

fun String.openUrlWithCallback(context: Context? = null, bdlCb: (Bundle.(Bundle) -> Unit)? = null): Boolean =
    openUrlWithCallback(this, context, bdlCb)

fun String.openUrl(bundle: Bundle): Boolean = openUrl(this, bundle)

/**
 * Goes through openUrlWithCallback with no context, running fill with the bundle as receiver and
 * ignoring the callback's bundle parameter.
 */
fun String.openUrl(fill: Bundle.() -> Unit): Boolean = openUrlWithCallback(this, null) { fill() }
