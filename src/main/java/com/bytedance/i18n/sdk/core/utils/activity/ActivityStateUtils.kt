package com.bytedance.i18n.sdk.core.utils.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Tells whether the activity behind a context is going away.
 */
object ActivityStateUtils {
    /** True when the context's activity is finishing or destroyed; a context without one is not. */
    fun isFinishingOrDestroyed(context: Context): Boolean {
        var current: Context? = context
        while (current is ContextWrapper && current !is Activity) {
            current = current.baseContext
        }
        val activity = current as? Activity ?: return false
        return activity.isFinishing || activity.isDestroyed
    }
}
