package com.ss.android.common.result

/**
 * Gives null for Loading and Error; only Success yields its non-null data.
 */
fun <T : Any> Result2<T>.data(): T? =
    (this as? Result2.Success)?.data
