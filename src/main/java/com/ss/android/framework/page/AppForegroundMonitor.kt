package com.ss.android.framework.page

import android.app.Activity
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and when it
 * goes to the background (its last started activity stops), with the activity's class name.
 */
object AppForegroundMonitor {
    interface ForegroundListener {
        /** [activityName] has brought the app back; [lastActivityName] was the last one shown before. */
        fun onEnterForeground(activityName: String?, lastActivityName: String?)

        fun onEnterBackground(activityName: String?)
    }

    private val listeners = CopyOnWriteArrayList<ForegroundListener>()
    private var registered = false
    private var startedCount = 0
    private var lastActivityName: String? = null

    /** With [notifyIfForeground], a listener added while the app is in front hears so at once. */
    @Synchronized
    fun addListener(listener: ForegroundListener, notifyIfForeground: Boolean) {
        listeners.add(listener)
        if (!registered) {
            registered = true
            AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(object : ActivityStack.ActivityLifecycleAdapter() {
                override fun onActivityStarted(activity: Activity) = onStarted(activity.javaClass.name)

                override fun onActivityStopped(activity: Activity) = onStopped(activity.javaClass.name)
            })
        }
        if (notifyIfForeground && startedCount > 0) {
            listener.onEnterForeground(lastActivityName, null)
        }
    }

    @Synchronized
    private fun onStarted(activityName: String) {
        val previous = lastActivityName
        lastActivityName = activityName
        if (startedCount++ == 0) {
            listeners.forEach { it.onEnterForeground(activityName, previous) }
        }
    }

    @Synchronized
    private fun onStopped(activityName: String) {
        if (startedCount > 0 && --startedCount == 0) {
            listeners.forEach { it.onEnterBackground(activityName) }
        }
    }
}
