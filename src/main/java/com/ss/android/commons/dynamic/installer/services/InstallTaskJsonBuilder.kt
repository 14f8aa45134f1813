/*
 * Turns an InstallState into a flat JSON report for one install event, tagged with the task state
 * string given to the constructor. Booleans are stored as 1 or 0 through toFlag. The feature list
 * is stored as its toString text, not as a JSON array.
 */
package com.ss.android.commons.dynamic.installer.services

import com.ss.android.commons.dynamic.installer.listener.InstallState
import org.json.JSONObject

class InstallTaskJsonBuilder(private var taskState: String) {

  fun toJson(data: InstallState): JSONObject {
    val features = data.installFeatureList
    val json = JSONObject()
    json.put(
      "install_modules",
      features.toString()
    )
    json.put("is_deferred", toFlag(data.isDeferred))
    json.put("is_success", toFlag(data.isSuccess))
    json.put("is_cancel", toFlag(data.isCancelled))
    json.put("task_state", taskState)
    // error_message is added only when there is an exception and its message is not null;
    // error_code is always written.
    data.exception?.message?.let {
      json.put("error_message", it)
    }
    json.put("error_code", data.errorCode)
    json.put("session_id", data.sessionId)
    json.put("final_status", data.finalStatus)
    json.put("task_name", data.featureName)
    json.put(
      "cancel_by_silent_install",
      toFlag(data.isCancelledByDisallowShowConfirmWindow)
    )
    json.put("has_retry", toFlag(data.hasRetry))
    json.put("already_installed", toFlag(data.isDismissed))
    // The timestamp is taken when the JSON is built, not when the state was produced.
    json.put("client_time", System.currentTimeMillis())
    return json
  }

  companion object {
    fun toFlag(value: Boolean): Int {
      return if (value) 1 else 0
    }
  }

}
