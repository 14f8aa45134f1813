package com.bytedance.lego.init.util

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity last attached to the init framework, held weakly so it can still be collected.
 */
object ActivityProvider {
    private var topActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun setTopActivity(activity: Activity) {
        topActivity = WeakReference(activity)
    }

    @JvmStatic
    fun getTopActivity(): Activity? = topActivity?.get()
}
