package com.ss.android.article.ugc.bean.extras

import android.os.Bundle
import com.ss.android.article.ugc.bean.bundle.BundleKey
import com.ss.android.article.ugc.bean.bundle.get
import com.ss.android.article.ugc.bean.bundle.put

/**
 * Reads and writes typed entries of a Bundle, for callers that pass the bundle.
 */
object BundleExtras {
    @JvmStatic
    fun <T> get(bundle: Bundle?, key: BundleKey<out T>): T? = bundle.get(key)

    @JvmStatic
    fun <T> readParam(bundle: Bundle?, key: BundleKey<T>): T? = bundle.get(key)

    @JvmStatic
    fun <T> put(bundle: Bundle, key: BundleKey<T>, value: T?) = bundle.put(key, value)

    @JvmStatic
    fun <T> putExtra(bundle: Bundle, key: BundleKey<T>, value: T?) = bundle.put(key, value)
}
