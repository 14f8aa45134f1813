package com.ss.android.buzz.polaris.service

import android.app.Activity
import android.content.Context
import com.ss.android.buzz.Banner
import com.ss.i18n.share.service.PollenShareCallback

/**
 * The reward tasks as the rest of the app sees them (bound to PolarisServiceImpl, and to
 * NoOpPolarisCoreService in builds without the tasks): their state,
 * the reading timer's place on screen, and opening the task pages.
 */
interface PolarisCoreService {
    fun clearTaskState()

    fun resetTasks()

    fun isTaskActive(): Boolean

    fun isTimerShownByHand(): Boolean

    fun getPolarisTimerLocation2(): List<Int>?

    fun getTaskStatus(): Boolean?

    fun isLogoutNewTipsEnabled(): Boolean

    fun startTask(activity: Activity)

    fun createShareModel(model: Any): PollenShareCallback?

    fun setTimerLocation(location: List<Int>)

    fun isPolarisBanner(banner: Banner): Boolean

    fun openTask(context: Context, taskGroupId: String?, extra: MutableMap<String, Any?>?)

    /** Called when the home tab comes back to the front; nothing to do without reward tasks. */
    fun onHomeResume(activity: Activity) {}

    /** Whether the reward icon shows on the home title bar when its settings leave it open. */
    fun shouldShowIcon(): Boolean = false
}
