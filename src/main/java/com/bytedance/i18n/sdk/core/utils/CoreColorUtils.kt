package com.bytedance.i18n.sdk.core.utils

/** Colors from the app's resources, for code that has no context at hand. */
object CoreColorUtils {
    @JvmStatic
    fun getColor(colorRes: Int): Int = com.bytedance.i18n.sdk.core.utils.context.getColor(colorRes)

    /** The same lookup, under the name some callers use. */
    object ContextUtils {
        @JvmStatic
        fun getColor(colorRes: Int): Int = CoreColorUtils.getColor(colorRes)
    }

    /** Whether the context's activity is finishing or destroyed (false for other contexts). */
    @JvmStatic
    fun isDestroyed2(context: android.content.Context): Boolean {
        val activity = context as? android.app.Activity ?: return false
        return activity.isFinishing || activity.isDestroyed
    }
}
