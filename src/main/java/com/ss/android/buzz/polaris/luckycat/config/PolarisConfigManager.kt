/*
 * Tracks whether the latest LuckyCat settings refresh succeeded, retries refreshes that failed,
 * and turns the refreshed settings JSON into local settings, global flags and statistics events.
 * An AtomicInteger holds one of three states, and every path that starts a refresh first moves it
 * to WAITING with compareAndSet, so only one refresh is pending at a time. A failure schedules a
 * delayed retry, a network reconnect retries a failed refresh, and a dispatched DefaultAction
 * requests a new fetch. Listeners are registered in the constructor, so callbacks can arrive as
 * soon as an instance exists.
 */
package com.ss.android.buzz.polaris.luckycat.config

import com.bytedance.i18n.common.settings.accessors.LocalSettingsAccessor
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.ensureNotReachHere
import com.ss.android.network.utils.NetworkUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.ug.sdk.luckycat.api.callback.SettingsFetchListener
import com.bytedance.ug.sdk.luckycat.api.listener.LuckyCatNavListener
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatInviteManager
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.actions.BooleanAction
import com.ss.android.buzz.polaris.actions.DefaultAction
import com.ss.android.buzz.polaris.model.ReadTaskInfo as PolarisTask
import com.ss.android.buzz.polaris.model.PolarisTaskData
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.statistics.StatisticEvents
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskManager
import com.ss.android.buzz.settings.IPolarisLocalSettings
import com.ss.android.network.monitor.NetworkMonitor as NetworkStateMonitor
import com.ss.android.utils.GsonProvider
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 管理 Settings 版本和任务频率配置，监听有网时重新拉取
 * 1. KVS 可能存在更新失败的情况，失败后延时重试，次数受 [MAX_RETRY_COUNT] 限制，详情请参考[LuckyCatInviteManager]
 * 2. 接口调用失败进行重试，本地状态 [state] 的抢占逻辑，可以保证只执行一个请求
 */
class PolarisConfigManager : SettingsFetchListener, LuckyCatNavListener {

    companion object {
        /**
         * Values of state: WAITING means a refresh is pending, while SUCCESS and FAILURE record
         * the outcome of the last one.
         */
        private const val KVS_STATE_WAITING = 0
        private const val KVS_STATE_SUCCESS = 1
        private const val KVS_STATE_FAILURE = 2
        /**
         * Milliseconds onFailure waits before calling retryAfterFailure.
         */
        private const val SHOW_FEEDBACK_WAITING_TIME = 5000L
        /**
         * Used for icon_size when the settings JSON has no such key.
         */
        private const val TIMED_READ_DEFAULT_ICON_SIZE = 28
        /**
         * With a value of 2, the failures reported while failCount is 0, 1 and 2 each schedule a
         * delayed retry, and a fourth failure does not.
         */
        private const val MAX_RETRY_COUNT = 2
    }

    /**
     * Counts retries started by retryAfterFailure and is sent with each KVS result event; nothing
     * in this class resets it.
     */
    private var failCount = 0
    private val state = AtomicInteger(KVS_STATE_WAITING)
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger()

    /**
     * On a change to a connected network, a refresh that last failed is retried; in WAITING or
     * SUCCESS the retry call does nothing.
     */
    private val networkListener = object : NetworkStateMonitor.Listener {
        override fun onNetworkChanged(type: NetworkUtils.NetworkType) {
            if (NetworkStateMonitor.getInstance()?.isConnected() == true) {
                retryAfterFailure()
            }
        }
    }

    /**
     * Any DefaultAction on the global dispatcher requests a new fetch; the action's contents are
     * not read.
     */
    private val actionListener = object : HeloActionConsumer<DefaultAction>() {
        override fun onAction(action: DefaultAction) {
            fetchConfig()
        }
    }

    init {
        registerListeners()
    }

    override fun onSuccess() {
        // An unconditional set, so it records success whatever the previous state was.
        state.set(KVS_STATE_SUCCESS)
        sendEvent(StatisticEvents.KvsResultEvent("success", failCount))
    }

    override fun onFailure() {
        sendEvent(StatisticEvents.KvsResultEvent("fail", failCount))
        // Only the first failure report for a pending refresh moves the state to FAILURE and
        // schedules a retry; a report that arrives while the state is already FAILURE only sends
        // the event.
        if (state.compareAndSet(KVS_STATE_WAITING, KVS_STATE_FAILURE) && failCount <= MAX_RETRY_COUNT) {
            // A new scope on the computation pool keeps the five-second wait off the calling
            // thread.
            CoroutineScope(ThreadPools.computation()).launch {
                delay(SHOW_FEEDBACK_WAITING_TIME)
                retryAfterFailure()
            }
        }
    }

    private fun registerListeners() {
        LuckyCatInviteManager.getInstance().registerFetchListener(this)
        NetworkStateMonitor.getInstance()?.addListener(networkListener)
        GlobalActions.globalDispatcher.register(DefaultAction::class.java, actionListener)
    }

    /**
     * 当前 state == FAILURE, 如果 state 被成功修改为 WAITING, 则只有一个线程可以执行至下一行
     * 手动触发查询KVS，
     * 如果初始的状态为 KVS_STATE_SUCCESS, 不会覆盖为 WAITING
     */
    private fun retryAfterFailure() {
        // The delayed retry and the network listener may both call this; only the caller that
        // finds FAILURE proceeds, and the other sees WAITING and returns.
        if (state.compareAndSet(KVS_STATE_FAILURE, KVS_STATE_WAITING)) {
            // The retry is counted before the refresh starts, and the manager is registered again
            // as fetch listener before refreshSettings is called.
            failCount++
            LuckyCatInviteManager.getInstance().registerFetchListener(this)
            LuckyCatInviteManager.getInstance().refreshSettings()
        }
    }

    private fun fetchConfig() {
        // Starts a refresh from either finished state; while WAITING a refresh is already pending,
        // so the call is skipped, and unlike retryAfterFailure it leaves failCount unchanged.
        if (state.compareAndSet(KVS_STATE_SUCCESS, KVS_STATE_WAITING) || state.compareAndSet(KVS_STATE_FAILURE, KVS_STATE_WAITING)) {
            LuckyCatInviteManager.getInstance().registerFetchListener(this)
            LuckyCatInviteManager.getInstance().refreshSettings()
        }
    }

    override fun onSettingsUpdated(settingData: String?) {
        // Parsing runs on the computation pool with the ExceptionLogger handler; exceptions inside
        // the try stop processing at the failing step and are logged by the catch below.
        CoroutineScope(ThreadPools.computation().plus(exceptionHandler)).launch {
            try {
                val jsonObject = StringUtils.parseJson(settingData)
                val stayPopupEnable = jsonObject.optBoolean("stay_popup", false)
                val topBarSolid = jsonObject.optBoolean("top_icon", false)
                val readTaskStatus = jsonObject.optString("read_task_status", "")
                // The virtual task list and the daily read times are read by key from
                // LuckyCatInviteManager, not from settingData.
                val virtualTaskStr = LuckyCatInviteManager.getInstance().getSettingValue("read_time_list_key", "")
                val iconSize = jsonObject.optInt("icon_size", TIMED_READ_DEFAULT_ICON_SIZE)
                // 读取但暂未使用
                jsonObject.optBoolean("timer_visible", false)
                jsonObject.optBoolean("timed_reading_completed", true)
                val maxRound = jsonObject.optInt("max_rounds", 0)
                val period = jsonObject.optInt("period", 0)
                val newReadTaskStr = jsonObject.optString("new_daily_read", "")
                val tcDialogShowEnable = jsonObject.optBoolean("18_TC", false)

                val goldenIconEnabled = jsonObject.optBoolean("gold_icon_enable", false)
                // The flag is stored before the BooleanAction is dispatched, so it is already
                // updated when the action goes out.
                PolarisTaskState.newUserFlag = goldenIconEnabled
                GlobalActions.dispatch(BooleanAction(goldenIconEnabled))

                val skipLogin = jsonObject.optBoolean("action_skip_login", false)
                PolarisTaskState.skipLoginFlag = skipLogin

                var durationList: List<Long>? = null
                val dailyReadTimeXm = LuckyCatInviteManager.getInstance().getSettingValue("daily_read_time_xm", "")
                // For example, a value of "[30,60]" becomes the list [30, 60]; an empty value
                // leaves durationList null, and that null is written to polarisReadTaskTime.
                if (!dailyReadTimeXm.isNullOrEmpty()) {
                    durationList = GsonProvider.getGson().fromJson<List<Long>>(dailyReadTimeXm, object : TypeToken<List<Long>>() {}.type)
                }

                // new_daily_read is parsed without an empty check; the read_switch field of the
                // event below reports whether this produced null.
                PolarisTaskState.taskInfo = GsonProvider.getGson().fromJson(newReadTaskStr, PolarisTaskData::class.java)

                // An empty read_task_status, which is also the default, is stored as null instead
                // of being parsed.
                val readTaskList: List<PolarisTask>? = if (readTaskStatus.isNullOrEmpty()) {
                    null
                } else {
                    GsonProvider.getGson().fromJson(readTaskStatus, object : TypeToken<List<PolarisTask>>() {}.type)
                }
                val virtualTaskList: List<Int>? = if (virtualTaskStr.isNullOrEmpty()) {
                    null
                } else {
                    GsonProvider.getGson().fromJson(virtualTaskStr, object : TypeToken<List<Int>>() {}.type)
                }
                LocalSettingsAccessor.obtain(IPolarisLocalSettings::class).apply {
                    polarisProgressIconSize = iconSize
                    isFeedTopBarSolidEnable = topBarSolid
                    isFeedReadTaskPopupEnable = stayPopupEnable
                    polarisReadTaskInfo = readTaskList
                    polarisVirtualTaskInfo = virtualTaskList
                    polarisReadTaskMaxRound = maxRound
                    polarisReadTaskPeriod = period
                    polarisReadTaskTime = durationList
                    brUserAcceptTCDialog = tcDialogShowEnable
                }
                // The statistics event and the page-stay durations are handled on the main thread,
                // after the local settings have been written.
                withContext(ThreadPools.main()) {
                    sendEvent(StatisticEvents.SettingsResultEvent().apply {
                        // 1 only when new_daily_read produced non-null task info.
                        read_switch = if (PolarisTaskState.taskInfo == null) 0 else 1
                        this.stay_popup = if (stayPopupEnable) 1 else 0
                        this.topbar_solid = if (topBarSolid) 1 else 0
                        this.read_task_status = readTaskStatus
                        this.virtual_task = virtualTaskStr
                        this.enabledSkipLogin = "oldReadTask:${skipLogin}, newReadTask:${PolarisTaskState.taskInfo?.skipLogin}"
                    })
                    // Receives null when the read_time_list_key setting is empty.
                    PageStayTaskManager.setTaskDurations(virtualTaskList)
                }
            } catch (e: Exception) {
                CoreUtils.logger.ensureNotReachHere(e, true)
            }
        }
    }
}
