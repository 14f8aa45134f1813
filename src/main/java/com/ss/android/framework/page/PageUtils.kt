package com.ss.android.framework.page

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Whether the page behind a context can still show something: a context that belongs to an
 * activity is alive while that activity is neither finishing nor destroyed; a context of no
 * activity (the application's) always is, and a null one never is.
 */
object PageUtils {
    @JvmStatic
    fun isPageAlive(context: Context?): Boolean {
        if (context == null) return false
        val activity = findActivity(context) ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    fun isActive(context: Context?): Boolean = isPageAlive(context)

    @JvmStatic
    fun isPageValid(context: Context?): Boolean = isPageAlive(context)

    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
