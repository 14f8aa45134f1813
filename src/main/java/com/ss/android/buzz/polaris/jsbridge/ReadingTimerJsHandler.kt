/*
 * Writes a page's reading-timer state to local storage. handle reads "show_timer" and
 * "timer_status" from the call params. A true show_timer is also recorded in local settings as
 * shown by hand, and the flag itself is stored under PageStayTaskManager.timerCanShow in every
 * case. A known timer_status becomes a ReadingTaskDetail stored under
 * FeedReadTimer.taskStatusData, and any other value leaves that entry unchanged.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils as SharedPrefUtils
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.ss.android.buzz.polaris.model.ReadingTaskDetail
import com.ss.android.buzz.polaris.model.ReadingTaskStatus
import com.ss.android.buzz.polaris.task.daily.feedstay.FeedReadTimer
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskManager
import com.ss.android.buzz.settings.IPolarisLocalSettings
import org.json.JSONObject

class ReadingTimerJsHandler(
    val activity: Activity?,
    val callback: JsCallback?
) : BridgeHandler {

    override fun handle(call: BridgeCall?, requestJson: JSONObject?): Boolean {
        // Without params nothing is stored.
        val param = call?.params ?: return false
        // optBoolean gives false when the key is missing or not boolean-like.
        val canShow = param.optBoolean("show_timer")
        val timerStatus = param.optString("timer_status")
        if (canShow) {
            // Only true is written here; a false show_timer never clears this setting.
            SettingsManager.obtainLocalSettings(IPolarisLocalSettings::class).setReadingTaskTimerCanShowByHand(
                true
            )
        }
        // Written for both true and false, so it replaces the previous value every time.
        SharedPrefUtils.setValue(PageStayTaskManager.timerCanShow, canShow)
        val taskDetail = when (timerStatus) {
            "timing" -> {
                // Both known statuses are stored with taskCompleted = true.
                ReadingTaskDetail(ReadingTaskStatus.TASK_TIMING, taskCompleted = true)
            }

            "get_reward" -> {
                ReadingTaskDetail(ReadingTaskStatus.TASK_GET_REWARD, taskCompleted = true)
            }

            else -> {
                // An unknown or missing status (optString gives "") maps to null, which skips the
                // write below.
                null
            }
        }

        taskDetail?.let {
            SharedPrefUtils.setValue(
                FeedReadTimer.taskStatusData,
                it
            )
        }

        // Always false, and nothing is sent back to the page.
        return false
    }

    override fun onAttach() {

    }

    override fun onDetach() {}
}
