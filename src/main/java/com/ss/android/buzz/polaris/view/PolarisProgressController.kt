package com.ss.android.buzz.polaris.view

import android.app.Activity
import com.bytedance.ug.sdk.luckycat.api.view.RedDotView
import java.lang.ref.WeakReference

/**
 * LuckyCat's red dot for the reading task: one shared controller, attached to the activity that
 * shows it now.
 */
object PolarisProgressController : RedDotView {
    private var activity: WeakReference<Activity>? = null

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
