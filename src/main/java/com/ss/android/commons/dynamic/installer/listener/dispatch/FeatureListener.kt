package com.ss.android.commons.dynamic.installer.listener.dispatch

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.d

/**
 * Told of the states of one feature's install sessions.
 */
interface FeatureListener : SplitInstallStateUpdatedListener {
    fun onStateUpdate(state: d?)

    /** The feature that this listener follows; empty when it follows every feature. */
    fun featureName(): String = ""

    override fun onStateUpdate(state: SplitInstallSessionState?) = onStateUpdate(state as d?)
}
