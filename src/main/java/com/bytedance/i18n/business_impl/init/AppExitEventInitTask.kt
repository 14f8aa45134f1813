/*
 * Startup task that initializes the app-exit service and turns activity start/stop callbacks into
 * foreground and background transitions. A counter of started activities detects the 0→1 and 1→0
 * edges, and the job returned on going to background is cancelled on the next return to
 * foreground.
 */
package com.bytedance.i18n.business_impl.init

import android.app.Activity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.AppExitEventService
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job

class AppExitEventInitTask : InitTask() {
    private var job: Job? = null

    // Number of started activities; zero means the app is in the background.
    private val activeCount = AtomicInteger(0)

    override fun run() {
        val appExitService = ClassRegistry.require(AppExitEventService::class.java, 71, 2)
        appExitService.init()
        AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(object : ActivityStack.ActivityLifecycleAdapter() {
            override fun onActivityStarted(activity: Activity) {
                // getAndIncrement returns the old count, so only the 0→1 start triggers this; a
                // second activity starting sees 1 and skips it.
                if (activeCount.getAndIncrement() == 0) {
                    appExitService.onEnterForeground()
                    job?.cancel()
                    job = null
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // decrementAndGet returns the new count, so 0 means the last started activity has
                // stopped.
                if (activeCount.decrementAndGet() == 0) {
                    job = appExitService.onEnterBackground()
                }
            }
        })
    }
}
