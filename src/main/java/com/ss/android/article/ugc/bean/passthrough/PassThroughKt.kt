/*
 * Keeps a Bundle of pass-through values under one intent extra and, for an activity, a live copy
 * in a PassThroughViewModel backed by saved state. Activity getters read the view model's bundle,
 * and updaters edit or replace it on the main thread, posting there from other threads. Fragment
 * and @JvmName variants forward to the host activity, giving null or an empty Bundle when no
 * activity is attached. Intent reads go through getBundleExtra, which sets the bundle's class
 * loader first.
 */
package com.ss.android.article.ugc.bean.passthrough

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer
import com.ss.android.article.ugc.bean.bundle.BundleKey
import com.ss.android.article.ugc.bean.bundle.get
import com.ss.android.article.ugc.bean.bundle.put

fun Intent.getPassThroughBundle(): Bundle? = getBundleExtra(this, PASS_THROUGH_BUNDLE_KEY)

fun Intent.hasPassThroughBundle(): Boolean {
    val bundle = getBundleExtra(this, PASS_THROUGH_BUNDLE_KEY)
    // A missing bundle and an empty one both give false.
    return bundle != null && !bundle.isEmpty
}

fun Intent.putPassThroughBundle(bundle: Bundle) {
    putExtra(PASS_THROUGH_BUNDLE_KEY, bundle)
}

fun <T> FragmentActivity.getPassThroughParam(param: BundleKey<T>): T? {
    // Resolves to the activity's getPassThroughBundle, so it reads the view model's bundle rather
    // than the raw intent extra.
    return getPassThroughBundle().get(param)
}

fun <T> FragmentActivity.updatePassThroughParam(param: BundleKey<T>, value: T?) {
    if (!isPassThroughEnabled(this)) return

    val extras = intent.extras
    ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    // The intent extras seed the view model's SavedStateHandle, so its bundle starts as the
    // intent's pass-through extra when one exists.
    val provider = ViewModelProvider(this, SavedStateViewModelFactory(application, this, extras))
    // Locks on the activity so callers on different threads don't both create the view model.
    val stateViewModel = synchronized(this) { provider.get(PassThroughViewModel::class.java) }
    val liveData = stateViewModel.bundleLiveData
    // Edits the existing bundle in place and sets it again so observers are notified; with no
    // bundle yet, a fresh one is started.
    val update = {
        val bundle = liveData.value ?: Bundle()
        bundle.put(param, value)
        liveData.value = bundle
    }
    // LiveData.setValue must run on the main thread, so other callers post the whole update there.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        update()
    } else {
        val handler = Handler(Looper.getMainLooper())
        // The change lands only when the main looper runs it, so a read right after on this thread
        // may still see the old value.
        handler.post(FunctionRunnable(update))
    }
}

fun FragmentActivity.getPassThroughBundle(): Bundle {
    if (!isPassThroughEnabled(this)) return intent.getPassThroughBundle() ?: Bundle()

    val extras = intent.extras
    ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    val provider = ViewModelProvider(this, SavedStateViewModelFactory(application, this, extras))
    val stateViewModel = synchronized(this) { provider.get(PassThroughViewModel::class.java) }
    // Returns the stored bundle itself, so edits to it change state without notifying observers.
    return stateViewModel.bundleLiveData.value ?: Bundle()
}

/**
 * Replaces the whole bundle, where updatePassThroughParam changes a single key.
 */
fun FragmentActivity.updatePassThroughBundle(bundle: Bundle) {
    if (!isPassThroughEnabled(this)) return

    // The view model is looked up on the main thread as well
    val update = {
        val extras = intent.extras
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        val provider = ViewModelProvider(this, SavedStateViewModelFactory(application, this, extras))
        val stateViewModel = synchronized(this) { provider.get(PassThroughViewModel::class.java) }
        stateViewModel.bundleLiveData.value = bundle
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        update()
    } else {
        val handler = Handler(Looper.getMainLooper())
        handler.post(FunctionRunnable(update))
    }
}

fun <T> Fragment.getPassThroughParam(param: BundleKey<T>): T? {
    return activity?.getPassThroughParam(param)
}

/**
 * Needed because this function and the Fragment extension would otherwise share one JVM signature.
 */
@JvmName("getPassThroughParamOf")
fun <T> getPassThroughParam(fragment: Fragment, param: BundleKey<T>): T? = fragment.getPassThroughParam(param)

@JvmName("getPassThroughParamOf")
fun <T> getPassThroughParam(activity: FragmentActivity, param: BundleKey<T>): T? = activity.getPassThroughParam(param)

fun Fragment.getPassThroughBundle(): Bundle {
    // With no attached activity, a new empty Bundle is returned and writes to it are lost.
    return activity?.getPassThroughBundle() ?: Bundle()
}

fun <T> Fragment.updatePassThroughParam(param: BundleKey<T>, value: T?) {
    activity?.updatePassThroughParam(param, value)
}

@JvmName("updatePassThroughParamOf")
fun <T> updatePassThroughParam(fragment: Fragment, param: BundleKey<T>, value: T?) = fragment.updatePassThroughParam(param, value)

@JvmName("getPassThroughBundleOf")
fun getPassThroughBundle(intent: Intent): Bundle? = intent.getPassThroughBundle()

fun Fragment.updatePassThroughBundle(bundle: Bundle) {
    activity?.updatePassThroughBundle(bundle)
}

fun isPassThroughEnabled(activity: FragmentActivity): Boolean = true

/**
 * Must match the key in PassThroughViewModel, since the saved-state handle is seeded from extras
 * under this name.
 */
private const val PASS_THROUGH_BUNDLE_KEY = "pass_through_bundle"

fun getBundleExtra(intent: Intent, key: String): Bundle? {
    val bundle = intent.getBundleExtra(key)
    val context = BadParcelableCrashOptimizer.getContext()
    if (bundle != null && context != null) {
        // Lets values in the bundle be unparcelled with the app's classes; with no context, the
        // default loader stays.
        bundle.classLoader = context.classLoader
    }
    return bundle
}
