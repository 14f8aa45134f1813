package com.bytedance.i18n.sdk.core.utils.string

/** String checks shared by the app. */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)
}
