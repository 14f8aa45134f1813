package com.bytedance.i18n.sdk.core.utils.collection

/** The element at index, or null where there is none. */
fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

@JvmName("safeGetOf")
fun <T> safeGet(list: List<T>?, index: Int): T? = list?.getOrNull(index)
