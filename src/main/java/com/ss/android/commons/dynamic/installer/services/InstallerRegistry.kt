/*
 * Process-wide registry that owns one DFWorkShop and fans Android activity lifecycle events out to
 * a set of listeners. init registers one forwarding callback on the Application and adds the
 * workshop to the set. Other callbacks can be added at any time through addLifecycleCallback. Each
 * event loops over the set in insertion order, so listeners are called in the order they were
 * added.
 */
package com.ss.android.commons.dynamic.installer.services

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import com.ss.android.commons.dynamic.installer.execute.DFWorkShop
import java.util.concurrent.CopyOnWriteArraySet

object InstallerRegistry {

  val workShop = DFWorkShop()

  /**
   * A CopyOnWriteArraySet ignores a second add of the same callback. Each loop runs over a
   * snapshot, so a callback added during dispatch does not disturb the event in progress and
   * receives only later events.
   */
  private val lifecycleCallbacks = CopyOnWriteArraySet<ActivityLifecycleCallbacks>()

  fun addLifecycleCallback(
    callback: ActivityLifecycleCallbacks
  ) {
    lifecycleCallbacks.add(callback)
  }

  private fun registerLifecycle(context: Context) {
    (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(object :
      ActivityLifecycleCallbacks {
      override fun onActivityDestroyed(activity: Activity) {
        for (callback in lifecycleCallbacks) {
          callback.onActivityDestroyed(activity)
        }
      }

      override fun onActivityPaused(activity: Activity) {
        for (callback in lifecycleCallbacks) {
          callback.onActivityPaused(activity)
        }
      }

      override fun onActivityResumed(activity: Activity) {
        for (callback in lifecycleCallbacks) {
          callback.onActivityResumed(activity)
        }
      }

      override fun onActivityStarted(activity: Activity) {
        for (callback in lifecycleCallbacks) {
          callback.onActivityStarted(activity)
        }
      }

      override fun onActivityStopped(activity: Activity) {
        for (callback in lifecycleCallbacks) {
          callback.onActivityStopped(activity)
        }
      }

      override fun onActivityCreated(
        act: Activity,
        savedInstanceState: Bundle?
      ) {
        for (callback in lifecycleCallbacks) {
          callback.onActivityCreated(act, savedInstanceState)
        }
      }

      override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle?
      ) {
        for (callback in lifecycleCallbacks) {
          callback.onActivitySaveInstanceState(activity, outState)
        }
      }

    })
  }

  /**
   * Each call to init registers another forwarding callback, so every event would reach each
   * listener once per call. The workshop is still stored only once because the set ignores
   * duplicates.
   */
  fun init(context: Context) {
    registerLifecycle(context)
    addLifecycleCallback(workShop)
  }
}
