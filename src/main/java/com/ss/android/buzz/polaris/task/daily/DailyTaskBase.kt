package com.ss.android.buzz.polaris.task.daily

import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatApiCallback
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.TaskToast
import org.json.JSONObject

/**
 * A day's reward tasks: whether each is finished is kept in the task model's prefs, and a reward is
 * asked of the reward server under the task's id.
 */
abstract class DailyTaskBase {
    open fun onTaskRewardReady(task: TaskInfo, reportParams: JSONObject?) {}

    open fun onTaskError(task: TaskInfo, errorCode: Int, message: String?) {}

    abstract fun onTaskResult(task: TaskInfo, toast: TaskToast)

    private fun finishedFlag(task: TaskInfo) =
        PolarisTaskModel.createBooleanSetting("key_daily_task_finished_${task.taskId}_${task.delayMillis}", false)

    fun isTaskFinished(task: TaskInfo): Boolean = finishedFlag(task).value

    fun finishTask(task: TaskInfo) {
        finishedFlag(task).value = true
    }

    fun resetTask(task: TaskInfo) {
        finishedFlag(task).value = false
    }

    /** A granted reward finishes the task, then its toast follows; a refusal goes to onTaskError. */
    fun requestReward(task: TaskInfo, params: JSONObject) {
        LuckyCatApi.request(task.taskId, params, object : LuckyCatApiCallback {
            override fun onSuccess(param: JSONObject) {
                finishTask(task)
                onTaskRewardReady(task, param)
                onTaskResult(task, TaskToast.parse(param))
            }

            override fun onError(code: Int, message: String) = onTaskError(task, code, message)
        })
    }
}
