/*
 * Wraps a BuildContext to report install progress while Kotlin delegation forwards every other
 * member to the wrapped one. onUpdate reports a task_create event and onStatus reports a
 * task_finish event before each passes the state on. The filtering, JSON building and sending run
 * in a coroutine on the shared executor, so a report can complete after the delegate has already
 * been called.
 */
package com.ss.android.commons.dynamic.installer.services

import com.ss.android.commons.dynamic.installer.BuildContext
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.listener.InstallState
import com.ss.android.infra.app.host.common.coroutine.ExecutorContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReportingInstallDelegate(private val delegate: BuildContext) : BuildContext by delegate {

  override fun onStatus(data: InstallState) {
    reportEvent("task_finish", data)
    delegate.onStatus(data)
  }

  override fun onUpdate(data: InstallState) {
    reportEvent(EVENT_CREATE, data)
    delegate.onUpdate(data)
  }

  /**
   * Returns false to skip reporting. For example, a successful state with hasRetry set is skipped
   * on task_create but still reported on task_finish.
   */
  private fun shouldReport(
    state: String,
    data: InstallState
  ): Boolean {
    // success && deferred
    if (data.isSuccess && data.isDeferred) return false
    // fail && cancelled by silent install
    if (!data.isSuccess && data.isCancelledByDisallowShowConfirmWindow) return false
    // fail && error code -7
    if (!data.isSuccess && -7 == data.errorCode) return false
    // success && task created && has retry
    return if (data.isSuccess && EVENT_CREATE == state && data.hasRetry) false else true
  }

  private fun reportEvent(
    state: String,
    data: InstallState
  ) {
    CoroutineScope(
      ExecutorContext(
        DynamicInstaller.sBuildContext.getExecutor()
      )
    ).launch {
      if (shouldReport(state, data)) {
        val json = InstallTaskJsonBuilder(state).toJson(data)
        // One event can go to the monitor, to sendEvent, to both or to neither, depending on
        // isStateEnabled and isStateDeferred.
        if (isStateEnabled(state, data)) {
          this@ReportingInstallDelegate.monitorEvent(
            INSTALL_EVENT,
            json
          )
        }
        if (isStateDeferred(state, data)) {
          this@ReportingInstallDelegate.sendEvent(INSTALL_EVENT, json)
        }
      }
    }
    // Logged on the calling thread for every event, whether or not the launched report is later
    // filtered out.
    logMessage(INSTALL_EVENT, "state: $state; data: $data")
  }

  companion object {
    private const val EVENT_CREATE = "task_create"
    private const val INSTALL_EVENT = "dynamic_feature_install"
  }

}
