/*
 * Fans out split-install state updates: each valid update goes first to every added session
 * listener, then to the one listener registered for its session id. Updates arriving before that
 * listener registers are held and replayed on register. A completed update unregisters its
 * listener before delivery, and an INSTALLED update also rebuilds DynamicInstaller's context.
 */
package com.ss.android.commons.dynamic.installer.listener.dispatch

import android.content.Context
import com.google.android.play.core.splitinstall.d
import com.google.android.play.core.splitinstall.e
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.assets.ActivityAssetInjector
import com.ss.android.commons.dynamic.installer.assets.ContextAssetInjector
import com.ss.android.infra.common.core.base.log.Logger2
import com.ss.android.infra.common.core.base.util.config.LogConfig
import com.ss.android.infra.common.core.base.util.ext.state.isCompletedState
import java.util.concurrent.ConcurrentHashMap

internal class SplitInstallDispatcher : FeatureListener {

    /**
     * Created lazily through sessionListeners_; only its keys are used, as a concurrent set.
     */
    private var sessionListeners: MutableMap<e, Any>? = null
    private val activeListeners = ConcurrentHashMap<Int, FeatureListener>()
    /**
     * Holds at most one pending state per session; a newer one replaces the older.
     */
    private val pendingStates = HashMap<Int, d>()

    // A session id of 0 does not identify a session
    private val isValidSession: Int.() -> Boolean = {
        this != 0
    }

    private val sessionListeners_: MutableMap<e, Any>?
        get() {
            if (sessionListeners == null) {
                sessionListeners = ConcurrentHashMap<e, Any>()
            }
            return sessionListeners
        }

    private fun getActiveListener(sessionId: Int): FeatureListener? {
        return activeListeners[sessionId]
    }

    private fun takePendingState(sessionId: Int): d? {
        return pendingStates[sessionId]?.also {
            pendingStates.remove(sessionId)
        }
    }

    /**
     * An id of 0 is ignored. A state buffered for this id is delivered right away, after the
     * listener is stored.
     */
    fun register(sessionId: Int, listener: FeatureListener) {
        if (!sessionId.isValidSession()) return
        activeListeners[sessionId] = listener

        takePendingState(sessionId)?.also {
            listener.onStateUpdate(it)
        }
    }

    /**
     * Also drops any buffered state for the session.
     */
    fun unregister(sessionId: Int) {
        activeListeners.remove(sessionId)
        takePendingState(sessionId)
    }

    /**
     * Returns the first match in map iteration order, or null when no active listener has the
     * name.
     */
    fun findFeatureId(featureName: String): Int? {
        return activeListeners.entries.find { it.value.featureName() == featureName }?.key
    }

    fun addSessionListener(sessionListener: e) {
        sessionListeners_?.put(sessionListener, Any())
    }

    override fun onStateUpdate(state: d?) {
        state?.also { state_ ->
            val sessionId = state_.b()
            if (!sessionId.isValidSession()) return
            // On INSTALLED the app package context is recreated with CONTEXT_INCLUDE_CODE and both
            // asset injectors are reset before any listener runs.
            if (state_.c() == SplitInstallSessionStatus.INSTALLED) {
                DynamicInstaller.context = (
                    DynamicInstaller.sAppContext.createPackageContext(
                        DynamicInstaller.sAppContext.packageName,
                        Context.CONTEXT_INCLUDE_CODE
                    )
                )
                ActivityAssetInjector.reset()
                ContextAssetInjector.reset()
                if (LogConfig.isDebugMode()) {
                    Logger2.log("DFProgressDispatcher", "features " + state_.g() + " installed")
                }
            }
            sessionListeners_?.also { listeners ->
                listeners.keys.forEach { it.a(state_) }
            }
            // With no listener yet, the state waits in pendingStates; two updates for session 7
            // before register leave only the second to replay.
            getActiveListener(sessionId).also {
                if (it == null) {
                    pendingStates[sessionId] = state_
                } else {
                    // Unregistering first removes the entry, yet the listener still receives this
                    // final state.
                    if (state_.isCompletedState()) {
                        unregister(sessionId)
                    }
                    it.onStateUpdate(state_)
                }
            }
        }
    }
}
