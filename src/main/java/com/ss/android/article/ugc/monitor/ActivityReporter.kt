/*
 * Builds an activity-finish event from the activity's class name and a caller-supplied reason. It
 * then sends the event through the app event hub from the UGC dependency provider.
 */
package com.ss.android.article.ugc.monitor

import android.app.Activity
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.RdUgcActFinishEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import java.lang.ref.WeakReference

object ActivityReporter {
  @JvmField
  val activities: MutableList<WeakReference<Activity>> = ArrayList()

  fun reportClose(
    activity: AbsUgcActivity,
    reason: String
  ) {
    val it = RdUgcActFinishEvent(activity::class.java.name, activity.javaClass.name, reason)
    UgcEventUtils.sendEvent(
        it, UgcDependencies.DependencyProvider.provideUgcDependency().appEventHub()
    )
  }
}
