/*
 * Routes page enter/leave and visibility events to FeedReadTimer or PageStayTimer, picking the
 * handler from a lazily built task status. Keeps LiveData for that status and for whether the
 * reading timer may show. setTaskDurations rebuilds the virtual tasks from given or stored
 * durations, then starts the feed-read timer or schedules the page-stay timer. reset switches the
 * feed-read settings off and clears every task. For a new, logged-out user, a coroutine counts the
 * seconds until the timer may show, and a registered account listener redoes that decision on
 * login.
 */
package com.ss.android.buzz.polaris.task.daily.pagestay

import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils
import com.ss.android.application.social.account.business.view.AccountChangeAction
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.PolarisReadReporter
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.model.ReadingTaskDetail
import com.ss.android.buzz.polaris.model.ReadingTaskStatus
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.daily.feedstay.FeedReadTimer
import com.ss.android.buzz.polaris.task.daily.feedstay.FeedStayManager
import com.ss.android.buzz.settings.IPolarisLocalSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

public object PageStayTaskManager {

    /**
     * Every account change refreshes the stay timers. On login the running countdown is cancelled
     * first, and the show decision is then redone with the user logged in.
     */
    private val PageStayLoginListener : AccountStateListener  = object : AccountStateListener {
        override fun onAccountStateChanged(change: AccountChangeState) {
            PageStayTimer.refresh()
            FeedStayManager.refresh()
            FeedReadTimer.setVisible()
            if (change.action == AccountChangeAction.LOGIN) {
                timerJob?.cancel()
                updateTimerState()
            }
        }
    }

    private var timerJob: Job? = null

    /**
     * Starts false. setTimerCanShow never turns it back to false once it is true; only the
     * countdown's completion writes it directly.
     */
    private val timerCanShowLiveData = MutableLiveData<Boolean>(false)

    private var statusLiveData: MutableLiveData<FeedReadTaskStatus>? = null

    public val timerCanShow: MutableLiveData<Boolean>
        get() {
            return timerCanShowLiveData
        }

    /**
     * True once PolarisTaskState holds task info. setTaskDurations uses it to choose between
     * restarting the feed-read timer and scheduling the page-stay timer.
     */
    public val isActive: Boolean
        get() = PolarisTaskState.taskInfo != null


    public fun resetPageStay() {
        PageStayTimer.refresh()
        FeedStayManager.refresh()
    }

    public fun registerAccountListener() {
        (ClassRegistry.require(AccountService::class.java, 299, 1)).addListener(PageStayLoginListener)
    }

    /**
     * Created on first read and seeded with computeTaskStatus. After that, only setTaskDurations
     * and reset update it, so it is non-null after any access.
     */
    public val status: MutableLiveData<FeedReadTaskStatus>?
        get() {
            if (statusLiveData == null) {
                statusLiveData = MutableLiveData(computeTaskStatus())
            }
            return statusLiveData
        }

    /**
     * Read at call time. Any status except TASK_CLOSE goes to FeedReadTimer, so with no task info
     * the events go to PageStayTimer.
     */
    public val activeHandler: PolarisReadReporter
        get() {
            if (status?.value != FeedReadTaskStatus.TASK_CLOSE) {
                return FeedReadTimer
            } else {
                return PageStayTimer
            }
        }

    public fun reportPageVisibility(foreground: Boolean, event: String) {
        activeHandler.onTaskResult(foreground, event)
    }

    public fun createTaskPosition(position: PageReadTaskPosition) : AbstractFragmentVisibility {
        return PageStayTaskManager.PageStayTaskPosition(position)
    }

    /**
     * Checked in order and the first match wins: no task info gives TASK_CLOSE, a done daily read
     * task gives TASK_FINISH, an allowed task toast gives TASK_ON, and anything else gives
     * TASK_OPEN.
     */
    private fun computeTaskStatus(): FeedReadTaskStatus {
        val taskInfo = PolarisTaskState.taskInfo
        if (taskInfo == null) return FeedReadTaskStatus.TASK_CLOSE
        if (PolarisTaskState.run { taskInfo.isNewDailyReadTaskNotDone() } == false) return FeedReadTaskStatus.TASK_FINISH
        if (PolarisTaskManager.canShowTaskToast()) return FeedReadTaskStatus.TASK_ON
        return FeedReadTaskStatus.TASK_OPEN
    }

    /**
     * Visibility and status are recomputed before all three timers are cleared and refilled. A
     * null list falls back to stored durations. For example, [30, 60] makes tasks at 30000 and
     * 60000 ms and stores "30000_60000_" in virtualTasksDuration.
     */
    public fun setTaskDurations(durationArray: List<Int>?) {
        updateTimerState()
        status?.setValue(computeTaskStatus())
        PageStayTimer.clearTasks()
        FeedStayManager.clearTasks()
        FeedReadTimer.clearTasks()
        var insert = ""
        val duration = durationArray
            ?: SettingsProvider.obtainLocalSettings(IPolarisLocalSettings::class).polarisVirtualTaskInfo
        duration?.forEach {
            val time = it * 1000L
            insert += time.toString() + "_"
            val taskInfo = TaskInfo("set_daily_active", false, time)
            PageStayTimer.addTask(taskInfo)
            FeedStayManager.addTask(taskInfo)
        }
        PolarisTaskModel.virtualTasksDuration.value = insert

        // With task info, the feed-read timer is reset and restarted only when feed reading is
        // enabled. Without it, the page-stay timer is refreshed and schedules its next task.
        if (isActive) {
            if (isFeedReadEnabled()) {
                FeedReadTimer.resetTimer()
                FeedReadTimer.refreshTaskStatus()
                FeedReadTimer.updateSegments()
                FeedReadTimer.startReadTiming()
            }
        } else {
            PageStayTimer.refresh()
            PageStayTimer.scheduleNextTask()
        }
    }

    /**
     * Leaves timerCanShow, durationBeforeLogin and any running countdown as they are.
     */
    public fun reset() {
        SettingsProvider.obtainLocalSettings(IPolarisLocalSettings::class).isFeedReadTaskEnable =
            false
        SettingsProvider.obtainLocalSettings(IPolarisLocalSettings::class).isFeedReadTaskPopupEnable =
            false
        status?.setValue(computeTaskStatus())
        FeedStayManager.clearTasks()
        PageStayTimer.clearTasks()
        FeedReadTimer.clearTasks()
        LiveDataUtils.update(FeedReadTimer.taskStatusData, ReadingTaskDetail(ReadingTaskStatus.TASK_INIT))
    }

    /**
     * Compares in seconds. For example, a newUserShowDuration of 60000 ms gives 60. A logged-out
     * new user with durationBeforeLogin 20 is allowed the timer and gets a 40-second countdown,
     * while one at 60 or more gets false. If the duration is missing it counts as 0, so every
     * logged-out new user takes the false branch.
     */
    private fun updateTimerState() {
        val currentUserInfo = PolarisTaskState.taskInfo
        if (currentUserInfo?.isNewUser == true) {
            val isLogin =
                ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()
            val durationBeforeLogin =
                SettingsProvider.obtainLocalSettings(IPolarisLocalSettings::class).durationBeforeLogin
            val readingTimerInfo =
                PolarisTaskState.taskInfo?.floatTimerInfo?.newUserShowDuration ?: 0
            val neededShowUpTime = readingTimerInfo/1000
            when {
                isLogin -> {
                    setTimerCanShow(true)
                }
                !isLogin && durationBeforeLogin >= neededShowUpTime -> {
                    setTimerCanShow(false)
                }
                !isLogin && durationBeforeLogin < neededShowUpTime -> {
                    setTimerCanShow(true)
                    startTimerCoroutine(neededShowUpTime, durationBeforeLogin)
                }
            }
        } else {
            setTimerCanShow(PolarisTaskState.taskInfo?.floatTimerInfo?.canShowForOldUser ?: false)
        }
    }

    /**
     * False without task info. Otherwise true if a reward can be claimed or the daily read task is
     * not done.
     */
    private fun isFeedReadEnabled() =
        PolarisTaskState.run { taskInfo?.canGetReward() } == true ||
            PolarisTaskState.run { taskInfo?.isNewDailyReadTaskNotDone() } == true

    // Counts down the seconds left before login, saving the progress every five seconds.
    private fun startTimerCoroutine(canShow: Int, alreadyShow: Int) {
        // A countdown that is still running keeps going instead of a second one starting.
        if (timerJob?.isActive == true) return
        val localSettings = SettingsProvider.obtainLocalSettings(IPolarisLocalSettings::class)
        // The Job is kept so that a login can cancel it.
        timerJob = CoroutineScope(ThreadPools.dispatcher()).launch {
            flow {
                // Emits canShow - alreadyShow indices, one per second, and index 0 comes after the
                // first second.
                for (index in 0 until canShow - alreadyShow) {
                    delay(1000)
                    emit(index)
                }
            }.onCompletion {
                // Runs whether the count ends, is cancelled or fails. It stores canShow as the
                // full duration and sets timerCanShow straight from the login state, so this path
                // can set it to false.
                localSettings.durationBeforeLogin = canShow
                if (ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) LiveDataUtils.update(timerCanShow, true) else LiveDataUtils.update(timerCanShow, false)
            }.catch {
            }.collect {
                // Saves progress on every fifth index. With alreadyShow 20, indices 0, 5 and 10
                // arrive after 1, 6 and 11 seconds and store 20, 25 and 30.
                if (it % 5 == 0) localSettings.durationBeforeLogin = it + alreadyShow
            }
        }

    }

    /**
     * Allowed only if the caller asks for it, the by-hand setting permits it and feed reading is
     * enabled.
     */
    private fun setTimerCanShow(value: Boolean) {
        val alreadyShown = timerCanShowLiveData.value == true
        val allow = value && SettingsProvider.obtainLocalSettings(
            IPolarisLocalSettings::class
        ).readingTaskTimerCanShowByHand
                && isFeedReadEnabled()
        // Once the timer may show, it is not hidden again here
        if (!alreadyShown) LiveDataUtils.update(timerCanShowLiveData, allow)
    }
    /**
     * Each visibility change first updates FeedReadTimer's position, then sends enter or leave to
     * the handler activeHandler picks at that moment. isDispatch is not used.
     */
    private class PageStayTaskPosition(private val position: PageReadTaskPosition): AbstractFragmentVisibility(position) {

        override fun onFragmentVisibilityChanged(isVisible: Boolean, isDispatch: Boolean) {
            FeedReadTimer.updatePosition(isVisible, position)
            if (isVisible){
                activeHandler.onPageEnter(position)
            } else {
                activeHandler.onPageLeave(position)
            }
        }

    }
}
