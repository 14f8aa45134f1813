package com.ss.android.uilib.ext

/** The receiver as the type that the caller names; throws ClassCastException when it is not one. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Any.castTo(): T = this as T
