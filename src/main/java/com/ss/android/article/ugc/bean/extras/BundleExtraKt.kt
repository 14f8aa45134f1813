package com.ss.android.article.ugc.bean.extras

import android.os.Bundle
import com.ss.android.article.ugc.bean.bundle.BundleKey
import com.ss.android.article.ugc.bean.bundle.get
import com.ss.android.article.ugc.bean.bundle.put

/**
 * The key's value in this bundle, or null when it holds none.
 */
fun <T> Bundle.readExtra(key: BundleKey<T>): T? = get(key)

fun <T> Bundle.getExtra(key: BundleKey<T>): T? = get(key)

/**
 * Stores the value under the key; a null value removes the entry.
 */
fun <T> Bundle.writeExtra(key: BundleKey<T>, value: T?) = put(key, value)
