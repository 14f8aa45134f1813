/*
 * Keeps an app-wide list of live activities in creation order and counts app sessions.
 * StackCallbacks, once registered through registerCallbacks, appends each created activity and
 * drops it on destroy, so the last element is the top that the query methods read. The same
 * callbacks record every pause time. On a resume that comes more than the session timeout later,
 * they raise appActiveCount and save it. The timeout and starting count are loaded when the object
 * is first initialised.
 */
package com.bytedance.i18n.sdk.activitystack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.settings.IActivityStackLocalSettings
import com.bytedance.news.common.settings.SettingsManager
import java.util.LinkedList

object ActivityStack {

  /**
   * Oldest at index 0, top at the end. Changed by the lifecycle callbacks and also by
   * getTopValidActivity, which removes entries.
   */
  val activities = LinkedList<Activity>()

  @Synchronized
  fun getPreviousActivity(): Activity? {
    // Second-to-last element: with [A, B, C] it returns B, and with fewer than two entries it
    // returns null.
    return if (activities.size >= 2) {
      activities[activities.size - 2]
    } else {
      null
    }
  }

  fun getTopActivity(): Activity? {
    return if (activities.isEmpty()) null else activities.last
  }

  /** The top activity while it is resumed; null while no activity of the app is. */
  fun getResumedActivity(): Activity? =
    (getTopActivity() as? androidx.lifecycle.LifecycleOwner)?.takeIf { it.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) } as? Activity

  @Synchronized
  fun getAllActivities(): Array<Activity?> {
    return activities.toTypedArray()
  }

  @Synchronized
  fun getTopValidActivity(): Activity? {
    // Pops finishing activities off the top one at a time, recursing until the top is not
    // finishing or the list is empty, so this call changes the shared list.
    var activity = getTopActivity()
    if (activity != null && activity.isFinishing) {
      activities.removeLast()
      activity = getTopValidActivity()
    }
    return activity
  }

  fun getActivityBelow(activity: Activity): Activity? {
    var belowTop = false
    // Walks from the top down. Once the given activity is passed, it returns the first entry below
    // it that is not finishing; if the activity is not listed, the result is null.
    for (i in activities.size - 1 downTo 0) {
      if (belowTop) {
        val target = activities[i]
        if (target != null && !target.isFinishing) {
          return target
        }
      } else if (activities[i] == activity) {
        belowTop = true
      }
    }
    return null
  }

  fun findActivityBySimpleName(simpleName: String): AppCompatActivity? {
    // Searches a copy from the oldest activity upward, so the earliest created match wins.
    val activities = getAllActivities()
    if (activities.isNotEmpty()) {
      for (item in activities) {
        if (item != null && TextUtils.equals(item.javaClass.simpleName, simpleName)) {
          return item as AppCompatActivity
        }
      }
    }
    return null
  }

  /**
   * 会话超时时间, 默认三分钟
   */
  private var sessionTimeoutMs: Int = 3 * 60 * 1000
  /**
   * 上次hidden时间
   */
  private var lastPauseTime: Long = 0

  private var localSettings: IActivityStackLocalSettings = SettingsManager.obtain(IActivityStackLocalSettings::class.java)

  /**
   * Session count, restored from settings in init and written back on every new session.
   */
  var appActiveCount: Long = 0

  fun registerCallbacks(application: Application) {
    application.registerActivityLifecycleCallbacks(StackCallbacks())
  }

  init {
    // A registered ActivityStackConfig, if present, replaces the three-minute default.
    ClassRegistry.getOrNull(ActivityStackConfig::class.java, -1, 0)?.let {
      sessionTimeoutMs = it.getSessionTimeout()
    }

    appActiveCount = localSettings.getAppActiveCount()
  }

  class StackCallbacks : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      // Removing first keeps an activity that is created again while still listed from appearing
      // twice.
      activities.remove(activity)
      activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
      activities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
      lastPauseTime = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
      // lastPauseTime starts at 0, so the first resume counts as a new session. A pause at 0 ms
      // followed by a resume at 200000 ms exceeds 180000 and adds one.
      if (System.currentTimeMillis() - lastPauseTime > sessionTimeoutMs) {
        // On overflow the counter restarts from half of Long.MAX_VALUE
        appActiveCount = if (appActiveCount == Long.MAX_VALUE) {
          4611686018427387903
        } else {
          appActiveCount + 1
        }

        localSettings.setAppActiveCount(appActiveCount)
      }
    }
  }

  /**
   * Gives every callback an empty body so subclasses override only the events they need; register
   * and unregister attach this instance to an Application.
   */
  open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {

    fun register(application: Application) {
      application.registerActivityLifecycleCallbacks(this)
    }

    fun unregister(application: Application) {
      application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }
  }
}
