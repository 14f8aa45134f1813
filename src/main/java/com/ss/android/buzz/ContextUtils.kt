/*
 * Finds the AppCompatActivity that a Context wraps, if any.
 */
package com.ss.android.buzz

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

fun Context.getActivity(): AppCompatActivity? {
    var thisContext = this
    // Unwraps baseContext one layer at a time and returns null at the first context that is not a
    // ContextWrapper.
    while (thisContext is ContextWrapper) {
        if (thisContext is AppCompatActivity) {
            return thisContext
        }
        thisContext = thisContext.baseContext
    }
    return null
}
