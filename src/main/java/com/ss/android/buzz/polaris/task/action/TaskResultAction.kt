package com.ss.android.buzz.polaris.task.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import org.json.JSONObject

/**
 * The result of something a reward page asked the app to do, to be sent back to that page as the
 * event eventName with data.
 */
class TaskResultAction(private val eventName: String, private val data: JSONObject?) : HeloAction() {
    fun eventName(): String = eventName

    fun data(): JSONObject? = data
}

/** A permission asked for by a reward page: data's "res" is "granted" or "denied". */
typealias PermissionResultAction = TaskResultAction
