package com.ss.android.buzz.polaris.task.daily

import com.ss.android.buzz.polaris.task.TaskInfo
import com.ss.android.buzz.polaris.task.TaskToast
import org.json.JSONObject

/**
 * Told by a daily task scheduler how its tasks go. A reward's success and failure reach
 * onTaskRewardReady and onTaskError unless a listener hears them under the reward names itself.
 */
interface DailyTaskListener {
    fun onConsumeNotReady() {}

    fun isConsumeReady(task: TaskInfo): Boolean = true

    fun onTaskResult(task: TaskInfo, result: TaskToast) {}

    fun onRewardSuccess(task: TaskInfo, reportParams: JSONObject?) = onTaskRewardReady(task, reportParams)

    fun onRewardFailed(task: TaskInfo, errorCode: Int, message: String?) = onTaskError(task, errorCode, message)

    fun onTaskRewardReady(task: TaskInfo, json: JSONObject?) {}

    fun onTaskError(task: TaskInfo, code: Int, msg: String?) {}

    fun onComplete() {}

    fun shouldHandle(task: TaskInfo): Boolean = true
}
