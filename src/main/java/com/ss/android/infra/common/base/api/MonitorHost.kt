package com.ss.android.infra.common.base.api

import android.content.Context
import com.ss.android.commons.dynamic.installer.listener.InstallState
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * What a module's host gives it: the app context, an executor, and where its events, monitor
 * events, errors and debug logs go.
 */
interface MonitorHost {
    fun getAppContext(): Context

    fun getContext(): Context = getAppContext()

    fun getExecutor(): Executor

    fun onEvent(event: String, param: JSONObject)

    fun onException(tag: String, exception: Exception) {}

    fun debug(tag: String, msg: String) {}

    fun onServiceDuration(serviceName: String, duration: JSONObject, logExtra: JSONObject?) {}

    fun reportEvent(event: String, param: JSONObject) = onEvent(event, param)

    fun sendEvent(event: String, param: JSONObject) = onEvent(event, param)

    fun monitorEvent(event: String, param: JSONObject) = onEvent(event, param)

    fun reportError(msg: String, t: Throwable) = onException(msg, t as? Exception ?: Exception(msg, t))

    fun logError(msg: String, t: Throwable) = reportError(msg, t)

    fun logMessage(tag: String, msg: String) = debug(tag, msg)

    /** Whether a task state goes to the monitor: every reported one. */
    fun isStateEnabled(state: String, data: InstallState): Boolean = true

    /** Whether a task state also goes to the app log: the states of installs left for later. */
    fun isStateDeferred(state: String, data: InstallState): Boolean = data.isDeferred
}
