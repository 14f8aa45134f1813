package com.bytedance.i18n.sdk.core.utils

import com.ss.android.uilib.utils.DimensionUtils as Dimensions

/** dp to pixels and the network state, as some callers reach them. */
object CoreUtils2 {
    @JvmField val DimensionUtils = Dimensions
    @JvmField val NetworkUtils = CoreUtils.network

    @JvmStatic fun dp(dp: Number): Float = Dimensions.dpToPx(dp)
    @JvmStatic fun dp2px(dp: Number): Float = Dimensions.dpToPx(dp)
    @JvmStatic fun dpToPx(dp: Number): Float = Dimensions.dpToPx(dp)
    @JvmStatic fun toPx(dp: Number): Float = Dimensions.dpToPx(dp)
    @JvmName("numberToPx") fun Number.toPx(): Float = Dimensions.dpToPx(this)

    /** The object as a list: a list as it is, anything else in a list of its own, null as none. */
    @JvmStatic
    fun getList(value: Any?): List<Any> = when (value) {
        null -> emptyList()
        is List<*> -> value.filterNotNull()
        else -> listOf(value)
    }

    /** The list diff of the adapters, as some callers reach it. */
    abstract class DiffCallbackBase<T> : com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase<T>()
}
