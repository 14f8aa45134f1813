package com.ss.android.article.ugc.bean.passthrough

import androidx.fragment.app.Fragment
import com.ss.android.article.ugc.bean.bundle.BundleKey

/**
 * Stores the value in the fragment's pass-through bundle; a null value removes it.
 */
fun <T> putPassThrough(fragment: Fragment, key: BundleKey<T>, value: T?) = fragment.updatePassThroughParam(key, value)
