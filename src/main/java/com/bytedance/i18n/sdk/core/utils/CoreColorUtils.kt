package com.bytedance.i18n.sdk.core.utils

/** Colors from the app's resources, for code that has no context at hand. */
object CoreColorUtils {
    @JvmStatic
    fun getColor(colorRes: Int): Int = com.bytedance.i18n.sdk.core.utils.context.getColor(colorRes)
}
