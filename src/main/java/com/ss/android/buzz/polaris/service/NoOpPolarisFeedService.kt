/*
 * PolarisFeedService that keeps the read task off: action methods do nothing, lookups return null
 * or zero, and isReadTaskEnabled returns false. Each observe method builds a new MutableLiveData
 * that already holds a closed or zero value. Observers get that one value and nothing later, and
 * two calls never share an instance.
 */
package com.ss.android.buzz.polaris.service

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.resource.guide.CommonBubble
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.PolarisReadReporter
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.model.PolarisToastModel
import com.ss.android.buzz.polaris.model.ReadingTaskDetail
import com.ss.android.buzz.polaris.model.TaskProgress
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityAwareFragment

class NoOpPolarisFeedService : PolarisFeedService {
  override fun observeStayStatus(): LiveData<FeedReadTaskStatus> {
    // Observers receive TASK_CLOSE on subscribe and no later status.
    return MutableLiveData<FeedReadTaskStatus>(FeedReadTaskStatus.TASK_CLOSE)
  }

  override fun observeStayTaskState(): MutableLiveData<Boolean> {
    // Returned as mutable, but a value set on it reaches only this instance's observers, since
    // nothing here keeps a reference.
    return MutableLiveData<Boolean>(false)
  }

  override fun preloadTaskData() {
  }

  override fun getPolarisTimes(): List<Long>? {
    return null
  }

  override fun getTaskSummary(): String? {
    return null
  }

  override fun isReadTaskEnabled(): Boolean {
    return false
  }

  override fun attachStayTask(
    fragment: VisibilityAwareFragment,
    position: PageReadTaskPosition,
    toState: Boolean
  ) {
  }

  override fun requestTask(index: Int, state: PolarisFeedService.RewardCallback?) {
  }

  override fun sendStayEvent(isInitSchedule: Boolean, event: String) {
  }

  override fun showToast(activity: Activity, toastModel: PolarisToastModel) {
  }

  override fun showGuide(context: Context, anchorView: View) {
  }

  override fun createGuideBubble(
    context: Context,
    anchorView: View,
    showPath: List<String>
  ): CommonBubble? {
    return null
  }

  /**
   * Zero max rounds, like the zero period below.
   */
  override fun getPolarisMaxRound(): Int {
    return 0
  }

  override fun getPolarisPeriod(): Int {
    return 0
  }

  override fun getPageStayTaskState(): PolarisReadReporter? {
    return null
  }

  override fun observeFeedStayStatus(): LiveData<TaskProgress> {
    // Zero total and elapsed duration, not finished, zero count.
    return MutableLiveData<TaskProgress>(TaskProgress(0L, 0L, false, 0))
  }

  override fun observeFeedStayModel(): LiveData<TaskProgress> {
    return MutableLiveData<TaskProgress>(TaskProgress(0L, 0L, false, 0))
  }

  override fun observeFeedStayConfig(): LiveData<ReadingTaskDetail> {
    // Null status with the default empty summary and both flags false.
    return MutableLiveData<ReadingTaskDetail>(ReadingTaskDetail(null))
  }
}
