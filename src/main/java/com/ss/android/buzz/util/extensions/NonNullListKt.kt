package com.ss.android.buzz.util.extensions

/** The list itself, or an empty one in place of null. */
fun <T> ArrayList<T>?.nonNullList(): ArrayList<T> = this ?: arrayListOf()
