/*
 * Context helpers for reading colors and screen size, and for finding the Activity or
 * LifecycleOwner behind a context.
 */
package com.bytedance.i18n.sdk.core.utils.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.app.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Resolves [colorRes] against the application context. */
fun getColor(colorRes: Int): Int {
    return ContextCompat.getColor(AppContextHolder.getInstance().context, colorRes)
}

fun Context.getLifeCycleOwner(): LifecycleOwner? {
    // Only an androidx.core ComponentActivity counts as an owner. Any other context gives null.
    return if (this is ComponentActivity) this else null
}

val Context.windowWidth: Int
    get() = resources.displayMetrics.widthPixels

val Context.windowHeight: Int
    get() = resources.displayMetrics.heightPixels

fun Context.getActivity(): Activity? {
    // Unwraps nested ContextWrapper layers through baseContext until it reaches an Activity. A
    // context that is not a wrapper ends the search with null.
    var context: Context? = this
    while (true) {
        when (context) {
            is Activity -> return context
            is ContextWrapper -> context = context.baseContext
            else -> return null
        }
    }
}

/**
 * Always false for contexts that are not an Activity.
 */
val Context.isDestroyed: Boolean
    get() = this is Activity && this.isDestroyed
