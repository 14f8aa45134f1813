package com.ss.android.utils.ui

import android.content.Context
import android.view.View

/**
 * Keeps a full-screen page clear of the system bars on screens taller than 16:9.
 */
object ScreenAdapter {
    fun shouldAdapt(context: Context?): Boolean {
        val metrics = context?.resources?.displayMetrics ?: return false
        return metrics.heightPixels * 9 > metrics.widthPixels * 16
    }

    fun adapt(view: View) {
        view.fitsSystemWindows = true
        view.requestApplyInsets()
    }
}
