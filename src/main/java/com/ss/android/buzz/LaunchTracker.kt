package com.ss.android.buzz

import android.app.Activity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.LaunchHelper
import com.bytedance.i18n.launch.LaunchLifecycle
import com.bytedance.i18n.launch.LaunchListener
import com.bytedance.lego.init.LegoInit

/**
 * Follows the main screen through the launch and tells the launch's lifecycle and listeners of
 * each step.
 */
object LaunchTracker {
    private var firstActivityCreated = false

    private fun lifecycles() = ClassRegistry.iterate(LaunchLifecycle::class.java, 0, 1)

    private fun listeners() = ClassRegistry.iterate(LaunchListener::class.java, 0, 1)

    fun onCreateStart(activity: Activity) {
        if (!firstActivityCreated) {
            firstActivityCreated = true
            lifecycles().forEach { it.onFirstActivityCreate() }
        }
    }

    fun onBeforeSuperCreate(activity: Activity) {
        listeners().forEach { it.onCreate() }
    }

    fun onAfterSuperCreate(activity: Activity) {
        LaunchHelper.markLaunchReady()
    }

    /** Runs the action once the window's views are attached, after the first layout is queued. */
    fun runOnFirstFrame(activity: Activity, action: () -> Unit) {
        activity.window.decorView.post { action() }
    }

    fun onResume(firstResume: Boolean) {
        if (firstResume) {
            listeners().forEach { it.onStart() }
        }
    }

    fun onMainReady() {
        LaunchHelper.markLaunchFinished()
        LegoInit.onFeedShow()
    }

    /** The back key reached no page: the main screen is left. */
    fun onExit(activity: BuzzMainActivity) {
        listeners().forEach { it.onStop() }
        activity.callSuperBackPressed()
    }
}
