package com.ss.android.common.result

/**
 * Gives null for Loading and Error; only Success yields its non-null data.
 */
fun <T : Any> Result2<T>.data(): T? =
    (this as? Result2.Success)?.data

/**
 * As data(), for results of any data type: null for Loading and Error.
 */
fun <T> Result2<T>.dataOrNull(): T? =
    (this as? Result2.Success<*>)?.data as T?
