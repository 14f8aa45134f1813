package com.ss.android.article.ugc.bean.bundle

import android.os.Bundle

/**
 * Reads and writes typed entries of a Bundle, for the callers that hand the bundle in.
 */
object BundleParamsReader {
    @JvmStatic
    fun <T> read(bundle: Bundle?, key: BundleKey<T>): T? = bundle.get(key)

    @JvmStatic
    fun <T> getParam(bundle: Bundle?, key: BundleKey<T>): T? = bundle.get(key)

    @JvmStatic
    fun <T> write(bundle: Bundle, key: BundleKey<T>, value: T?) = bundle.put(key, value)

    @JvmStatic
    fun <T> putParam(bundle: Bundle, key: BundleKey<T>, value: T?) = bundle.put(key, value)
}
