/*
 * Exposes the pass-through extension functions as static methods for Java callers. Each method
 * hands straight to getPassThroughParam, updatePassThroughParam, getPassThroughBundle or
 * putPassThroughBundle, and holds no state of its own. Overloads take a Fragment or a
 * FragmentActivity. The many names for reading, such as get, getParam, getParams and
 * getTraceParams, make the same call with the same key.
 */
package com.ss.android.article.ugc.bean.passthrough

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.bundle.BundleKey

/**
 * The pass-through functions of PassThroughKt.kt, for the callers that hand in the page.
 */
object PassThroughHelper {
    @JvmStatic
    fun <T> get(fragment: Fragment, key: BundleKey<T>): T? = fragment.getPassThroughParam(key)

    @JvmStatic
    fun <T> get(activity: FragmentActivity, key: BundleKey<T>): T? = activity.getPassThroughParam(key)

    @JvmStatic
    fun <T> getParam(fragment: Fragment, key: BundleKey<T>): T? = fragment.getPassThroughParam(key)

    @JvmStatic
    fun <T> getParam(activity: FragmentActivity, key: BundleKey<T>): T? = activity.getPassThroughParam(key)

    @JvmStatic
    fun <T> getParams(fragment: Fragment, key: BundleKey<T>): T? = fragment.getPassThroughParam(key)

    @JvmStatic
    fun <T> getPassThroughParams(fragment: Fragment, key: BundleKey<T>): T? = fragment.getPassThroughParam(key)

    @JvmStatic
    fun <T> getParams(activity: FragmentActivity, key: BundleKey<T>): T? = activity.getPassThroughParam(key)

    @JvmStatic
    fun <T> getTraceParams(fragment: Fragment, key: BundleKey<T>): T? = fragment.getPassThroughParam(key)

    @JvmStatic
    fun <T> getTraceParams(activity: FragmentActivity, key: BundleKey<T>): T? = activity.getPassThroughParam(key)

    /**
     * value is declared T rather than T?, so a Kotlin caller whose key type is non-null can't pass
     * null here. putPassThrough in PutPassThroughKt.kt takes T? instead.
     */
    @JvmStatic
    fun <T> put(fragment: Fragment, key: BundleKey<T>, value: T) = fragment.updatePassThroughParam(key, value)

    @JvmStatic
    fun <T> put(activity: FragmentActivity, key: BundleKey<T>, value: T) = activity.updatePassThroughParam(key, value)

    @JvmStatic
    fun <T> setPassThrough(fragment: Fragment, key: BundleKey<T>, value: T) = fragment.updatePassThroughParam(key, value)

    /**
     * getBundle and toBundle for a Fragment are the same call, and both return a non-null Bundle.
     */
    @JvmStatic
    fun getBundle(fragment: Fragment): Bundle = fragment.getPassThroughBundle()

    @JvmStatic
    fun toBundle(fragment: Fragment): Bundle = fragment.getPassThroughBundle()

    @JvmStatic
    fun toBundle(activity: FragmentActivity): Bundle = activity.getPassThroughBundle()

    @JvmStatic
    fun getPassThrough(activity: FragmentActivity): Bundle = activity.getPassThroughBundle()

    /**
     * This overload returns a nullable Bundle, unlike the page overloads, so callers must handle
     * an Intent that carries none.
     */
    @JvmStatic
    fun extractBundle(intent: Intent): Bundle? = intent.getPassThroughBundle()

    /**
     * This is the writing counterpart of extractBundle: it stores the given bundle on the Intent.
     */
    @JvmStatic
    fun putBundle(intent: Intent, bundle: Bundle) = intent.putPassThroughBundle(bundle)
}
