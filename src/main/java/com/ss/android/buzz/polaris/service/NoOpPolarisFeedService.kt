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
  override fun getFeedStatusLiveData(): LiveData<FeedReadTaskStatus> {
    // TASK_CLOSE is the initial value, so observers immediately see the task as closed.
    return MutableLiveData<FeedReadTaskStatus>(FeedReadTaskStatus.TASK_CLOSE)
  }

  /**
   * This is mutable, but writes only affect the returned instance.
   */
  override fun getFeedToggleLiveData(): MutableLiveData<Boolean> {
    return MutableLiveData<Boolean>(false)
  }

  override fun onReset() {
  }

  override fun getTimestamps(): List<Long>? {
    return null
  }

  override fun getPath(): String? {
    return null
  }

  override fun isTaskRunning(): Boolean {
    return false
  }

  override fun onPositionChanged(
    fragment: VisibilityAwareFragment,
    position: PageReadTaskPosition,
    toState: Boolean
  ) {
  }

  override fun onStateChanged(index: Int, state: PolarisFeedService.State?) {
  }

  override fun onEvent(isInitSchedule: Boolean, event: String) {
  }

  override fun showToast(activity: Activity?, toastModel: PolarisToastModel) {
  }

  override fun onAnchorAttached(context: Context, anchorView: View) {
  }

  override fun createGuide(
    context: Context,
    anchorView: View,
    showPath: List<String>
  ): CommonBubble? {
    return null
  }

  override fun getTaskCount(): Int {
    return 0
  }

  override fun getStayDuration(): Int {
    return 0
  }

  override fun getReadTaskInfo(): PolarisReadReporter? {
    return null
  }

  override fun getTaskLiveData(): LiveData<TaskProgress> {
    // Zero total and elapsed time, marked unfinished, so progress UIs show nothing.
    return MutableLiveData<TaskProgress>(TaskProgress(0L, 0L, false, 0))
  }

  override fun getProgressLiveData(): LiveData<TaskProgress> {
    return MutableLiveData<TaskProgress>(TaskProgress(0L, 0L, false, 0))
  }

  override fun getDetailLiveData(): LiveData<ReadingTaskDetail> {
    // A null status with default amounts and flags.
    return MutableLiveData<ReadingTaskDetail>(ReadingTaskDetail(null))
  }
}
