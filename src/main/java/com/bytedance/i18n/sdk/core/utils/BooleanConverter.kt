package com.bytedance.i18n.sdk.core.utils

/** Booleans as the event parameters carry them: 1 for true, 0 for false. */
object BooleanConverter {
    @JvmStatic fun toInt(value: Boolean): Int = if (value) 1 else 0
    @JvmStatic fun convert(value: Boolean): Int = toInt(value)
    @JvmStatic fun toShort(value: Boolean): Short = toInt(value).toShort()
    @JvmStatic fun toCodeString(value: Boolean): String = toInt(value).toString()
    @JvmStatic fun toParamValue(value: Boolean): String = toCodeString(value)
}
