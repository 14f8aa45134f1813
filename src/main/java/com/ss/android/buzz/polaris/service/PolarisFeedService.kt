/*
 * Declares what the feed needs from the reading tasks: live data to observe their state and
 * progress, their round and timing settings, event sending, reward requests, toasts and guide
 * bubbles. Only the timer's visibility has a shared implementation here.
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
import org.json.JSONObject

/** The reading tasks' state, for the feed. */
interface PolarisFeedService {
    fun isReadTaskEnabled(): Boolean

    /**
     * Mutable, so callers may post to it as well as observe it.
     */
    fun observeStayTaskState(): MutableLiveData<Boolean>

    fun getPageStayTaskState(): PolarisReadReporter?

    fun observeFeedStayStatus(): LiveData<TaskProgress>

    fun observeFeedStayModel(): LiveData<TaskProgress>

    fun observeFeedStayConfig(): LiveData<ReadingTaskDetail>

    fun observeStayStatus(): LiveData<FeedReadTaskStatus>

    fun getPolarisMaxRound(): Int

    fun getPolarisPeriod(): Int

    fun getPolarisTimes(): List<Long>?

    fun getTaskSummary(): String?

    fun preloadTaskData()

    fun sendStayEvent(visible: Boolean, event: String)

    /**
     * The result arrives through RewardCallback, either onSuccess with the JSON or onError with a
     * code and message.
     */
    fun requestTask(taskId: Int, callback: RewardCallback?)

    fun showToast(activity: Activity, toastModel: PolarisToastModel)

    fun showGuide(context: Context, anchorView: View)

    fun createGuideBubble(context: Context, anchorView: View, showPath: List<String>): CommonBubble?

    fun attachStayTask(fragment: VisibilityAwareFragment, position: PageReadTaskPosition, shouldAttach: Boolean)

    /** Whether the reading task's floating entrance shows; the home's floating ball gives way to it. */
    fun getTimerVisibleLiveData(): MutableLiveData<Boolean> = timerVisible

    /**
     * Both this property and entranceVisibility go through getTimerVisibleLiveData, so an override
     * of it changes all three.
     */
    val visibleLiveData: LiveData<Boolean>
        get() = getTimerVisibleLiveData()

    fun entranceVisibility(): LiveData<Boolean> = getTimerVisibleLiveData()

    companion object {
        // One instance held by the interface's companion, so every implementer that keeps the
        // default shares the same visibility value.
        private val timerVisible = MutableLiveData<Boolean>()
    }

    /** Told how a reward request ended. */
    interface RewardCallback {
        fun onSuccess(param: JSONObject)

        fun onError(code: Int, message: String)
    }
}
