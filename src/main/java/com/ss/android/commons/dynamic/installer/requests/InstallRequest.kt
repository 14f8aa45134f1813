/*
 * Runs one feature install. The setters store the configuration, and start runs install on the
 * executor or inline. install works out which of the feature and its dependencies are missing,
 * asks the split install manager for them, and reports one state per name through the data, state
 * and result listeners once the session ends. Completion comes by three paths: nothing is missing,
 * a terminal session status arrives, or the start task fails or returns session id 0. Each path
 * that had registered the update listener unregisters it first.
 */
package com.ss.android.commons.dynamic.installer.requests

import android.app.Activity
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.callback.ProgressListener
import com.ss.android.commons.dynamic.installer.listener.DataListener
import com.ss.android.commons.dynamic.installer.listener.InstallState
import com.ss.android.commons.dynamic.installer.listener.ResultListener
import com.ss.android.commons.dynamic.installer.listener.SessionInfo
import com.ss.android.commons.dynamic.installer.listener.StateListener
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/**
 * One install of a feature (with the features it needs), as a request builder configures it. On
 * start it runs on its executor: features that are installed already are reported at once; the
 * others are asked of the split install manager, and each feature's state goes to the listeners.
 */
class InstallRequest {
    private var params: Map<String, Any?> = emptyMap()
    private var extras: Map<String, Any?>? = null
    private var executor: Executor? = null
    private var forced = false
    private var dataListener: DataListener? = null
    private var resultListener: ResultListener? = null
    private var progressListener: ProgressListener? = null
    private var stateListener: StateListener? = null
    private var activity: WeakReference<Activity>? = null
    private var module: String = ""
    private var type = 0
    private var splitRequired = false
    private var silent = false
    private var allowCancel = true
    private var priority = 0
    private var verify = true
    private var deferred = false
    private var enabled = false
    private var mode = 0

    fun setParams(value: Map<String, Any?>) { params = value }
    fun setExtras(value: Map<String, Any?>?) { extras = value }
    fun setExecutor(value: Executor?) { executor = value }
    fun setForced(value: Boolean) { forced = value }
    fun setDataListener(value: DataListener?) { dataListener = value }
    fun resultListener(value: ResultListener?) { resultListener = value }
    fun progressListener(value: ProgressListener?) { progressListener = value }
    fun stateListener(value: StateListener?) { stateListener = value }
    fun activity(value: WeakReference<Activity>?) { activity = value }
    fun module(value: String) { module = value }
    fun type(value: Int) { type = value }
    fun splitRequired(value: Boolean) { splitRequired = value }
    fun silent(value: Boolean) { silent = value }
    fun allowCancel(value: Boolean) { allowCancel = value }
    fun priority(value: Int) { priority = value }
    fun verify(value: Boolean) { verify = value }
    fun deferred(value: Boolean) { deferred = value }
    fun enabled(value: Boolean) { enabled = value }
    fun mode(value: Int) { mode = value }

    /** Listeners are called as they are given, on the request's executor. */
    fun <T> wrapListener(listener: T?): T? = listener

    fun start() {
        val run = Runnable { install() }
        // Without an executor, the install runs on the caller's thread.
        executor?.execute(run) ?: run.run()
    }

    private fun install() {
        // The feature itself is appended to its dependency list unless it is already there. For
        // example, dependencies [a, b] for module c give names [a, b, c].
        val names = DynamicInstaller.getDependentFeatureNames(module).let { if (module in it) it else it + module }
        // Forcing treats nothing as installed, so every name is requested again.
        val installed = if (forced) emptySet() else DynamicInstaller.installedFeatures
        val missing = names.filterNot { DynamicInstaller.containsFeature(it, installed) }
        // Null params are dropped because the session's extras map holds only non-null values.
        val session = SessionInfo().apply { isDeferred = deferred; extras = params.filterValues { it != null }.mapValues { it.value!! } }
        fun finish(failure: Exception?) {
            // Every name, installed or not, gets a state. On success each state is built as
            // installed; on failure it is a plain state carrying the exception. Each state lists
            // the missing features.
            val report = Runnable {
                val states = names.map { name ->
                    val state = if (failure == null) InstallState.createInstalled(name, session) else InstallState.create(name, session)
                    state.exception = failure
                    state.installFeatureList.addAll(missing)
                    dataListener?.onUpdate(state)
                    stateListener?.onStatus(state)
                    state
                }
                resultListener?.onResults(states)
                resultListener?.onComplete()
            }
            // finish is also reached from the manager's listener and task callbacks, so the report
            // is handed to the executor rather than run on the calling thread.
            executor?.execute(report) ?: report.run()
        }
        // With nothing missing, results are reported at once and no session is started.
        if (missing.isEmpty()) {
            finish(null)
            return
        }
        val builder = SplitInstallRequest.newBuilder()
        missing.forEach { builder.addModule(it) }
        val manager = DynamicInstaller.sGlobalManager
        lateinit var updates: SplitInstallStateUpdatedListener
        updates = SplitInstallStateUpdatedListener { update ->
            if (!update.moduleNames().containsAll(missing)) return@SplitInstallStateUpdatedListener
            session.id = update.sessionId()
            // Only INSTALLED, FAILED and CANCELED end the request; any other status just records
            // the session id.
            when (update.status()) {
                SplitInstallSessionStatus.INSTALLED -> {
                    manager.unregisterListener(updates)
                    finish(null)
                }
                SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED -> {
                    manager.unregisterListener(updates)
                    finish(Exception("Install of $missing ended with status ${update.status()}, error ${update.errorCode()}"))
                }
            }
        }
        // Registered before startInstall so that no update for the new session is missed.
        manager.registerListener(updates)
        val task = manager.startInstall(builder.build())
        task.addOnCompleteListener { done ->
            if (!done.isSuccessful) {
                manager.unregisterListener(updates)
                finish(done.exception ?: Exception("Install of $missing did not start"))
            } else {
                // A null result is taken as 0, and id 0 is treated as success straight away,
                // without waiting for state updates.
                session.id = done.result ?: 0
                if (session.id == 0) {
                    manager.unregisterListener(updates)
                    finish(null)
                }
            }
        }
    }
}
