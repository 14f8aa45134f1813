/*
 * Implements the feed-facing Polaris service as a thin facade: each method forwards to shared
 * singletons such as PolarisTaskManager, PageStayTaskManager and FeedReadTimer, to local or launch
 * settings, to LuckyCatApi, or to view helpers. The LiveData getters hand out the singletons' own
 * holders, so every caller observes the same instances. The guide, toast and bubble methods build
 * views from their inputs, and showGuide also records in settings that its guide was shown.
 * Settings objects are obtained anew on each call rather than cached.
 */
package com.ss.android.buzz.polaris.task

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatApiCallback
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.PolarisReadReporter
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.model.PolarisToastModel
import com.ss.android.buzz.polaris.model.ReadingTaskDetail
import com.ss.android.buzz.polaris.model.TaskProgress
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.polaris.task.guide.bubble.GuideBubbleBuilder
import com.ss.android.buzz.polaris.task.daily.feedstay.FeedReadTimer
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskManager
import com.ss.android.buzz.polaris.task.daily.view.ReadingTaskGuideFactory
import com.ss.android.buzz.polaris.view.PolarisViewHelper
import com.ss.android.buzz.settings.IPolarLaunchSettings
import com.ss.android.buzz.settings.IPolarisLocalSettings
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityObserver
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityAwareFragment
import org.json.JSONObject

@ServiceBinding(PolarisFeedService::class)
class PolarisServiceImpl : PolarisFeedService {
    override fun isReadTaskEnabled(): Boolean = PolarisTaskManager.isActive()

    /**
     * Returns the manager's own MutableLiveData, so a caller can also write the value that every
     * other observer sees.
     */
    override fun observeStayTaskState(): MutableLiveData<Boolean> = PageStayTaskManager.timerCanShow

    override fun getPageStayTaskState(): PolarisReadReporter = PageStayTaskManager.activeHandler

    /**
     * observeFeedStayStatus and observeFeedStayModel both return the same LiveData, pageStayData.
     */
    override fun observeFeedStayStatus(): LiveData<TaskProgress> = FeedReadTimer.pageStayData

    override fun observeFeedStayModel(): LiveData<TaskProgress> = FeedReadTimer.pageStayData

    override fun observeFeedStayConfig(): LiveData<ReadingTaskDetail> = FeedReadTimer.taskStatusData

    /**
     * The !! throws NullPointerException when PageStayTaskManager.status is null, so callers must
     * only observe once it has been set.
     */
    override fun observeStayStatus(): LiveData<FeedReadTaskStatus> = PageStayTaskManager.status!!

    override fun getPolarisMaxRound(): Int = SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class).getPolarisReadTaskMaxRound()

    override fun getPolarisPeriod(): Int = SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class).getPolarisReadTaskPeriod()

    override fun getPolarisTimes(): List<Long> = SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class).getPolarisReadTaskTime()

    override fun getTaskSummary(): String? {
        // Null when taskInfo is null; otherwise whatever getTimerLink returns for it.
        return PolarisTaskState.run { taskInfo?.getTimerLink() }
    }

    /**
     * Every value read here is discarded; the method is called only for the side effects of
     * performing these reads before they are needed.
     */
    override fun preloadTaskData() {
        PolarisTaskModel.startTimeMillis.value
        PolarisTaskModel.onStart.value
        SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class).run {
            isFeedReadTaskEnable()
            isFeedTopBarSolidEnable()
            getPolarisReadTaskInfo()
        }
        SettingsManager.obtainSettings(IPolarLaunchSettings::class).run {
            getPolarisConfig()
            getPolarisStayTaskConfig()
        }
    }

    override fun sendStayEvent(visible: Boolean, event: String) {
        PageStayTaskManager.reportPageVisibility(visible, event)
    }

    override fun requestTask(taskId: Int, callback: PolarisFeedService.RewardCallback?) {
        // Sends {"task_id": taskId} with the "common" request; a null callback is passed on as
        // null, otherwise it is wrapped in RewardCallbackAdapter through the constructor
        // reference.
        LuckyCatApi.request("common", JSONObject().put("task_id", taskId), callback?.let(::RewardCallbackAdapter))
    }

    override fun showToast(activity: Activity, toastModel: PolarisToastModel) {
        PolarisViewHelper.ToastHelper.show(
            TaskToast().apply {
                toast = toastModel.toast
                amount = toastModel.amount
                // The enum ordinal is sent, so reordering the style enum's constants changes the
                // style number; title, subTitle, toastUnit and subText keep the TaskToast
                // defaults.
                styleVersion = toastModel.style.ordinal
                iconType = toastModel.iconType
                buttonLink = toastModel.buttonLink
                buttonText = toastModel.buttonText
            },
            activity
        )
    }

    override fun showGuide(context: Context, anchorView: View) {
        val settings = SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class)
        val notShown = !settings.getPolarisReadingTaskGuideShow()
        // Shown at most once: the flag is set only after a show, so an INVISIBLE or GONE anchor
        // leaves it false and a later call can still show the guide.
        if (anchorView.visibility == View.VISIBLE && notShown) {
            ReadingTaskGuideFactory(context).createGuide(anchorView).show()
            settings.setPolarisReadingTaskGuideShow(true)
        }
    }

    override fun createGuideBubble(context: Context, anchorView: View, showPath: List<String>): CommonBubble =
        GuideBubbleBuilder(context, showPath).build(anchorView)

    override fun attachStayTask(fragment: VisibilityAwareFragment, position: PageReadTaskPosition, shouldAttach: Boolean) {
        if (shouldAttach) {
            // Nothing is attached when shouldAttach is false; the cast throws ClassCastException
            // if createTaskPosition returns something that is not a FragmentVisibilityObserver.
            fragment.addVisibilityListener(PageStayTaskManager.createTaskPosition(position) as FragmentVisibilityObserver)
        }
    }

    /**
     * Forwards LuckyCat success and error results unchanged to the feed service callback.
     */
    class RewardCallbackAdapter(private val callback: PolarisFeedService.RewardCallback) : LuckyCatApiCallback {
        override fun onSuccess(param: JSONObject) {
            callback.onSuccess(param)
        }

        override fun onError(code: Int, message: String) {
            callback.onError(code, message)
        }
    }
}
