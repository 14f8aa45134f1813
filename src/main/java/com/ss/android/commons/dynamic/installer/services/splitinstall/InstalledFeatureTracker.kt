/*
 * Keeps a cached set of the installed split module names read from SplitInstallManager. It
 * registers itself on the dispatcher at construction, so each session that reaches INSTALLED
 * re-reads the set. Callers read the set through getInstalledFeatures, which fetches it on first
 * use.
 */
package com.ss.android.commons.dynamic.installer.services.splitinstall

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.listener.dispatch.SplitInstallDispatcher

internal class InstalledFeatureTracker(
    private val splitInstallManager: SplitInstallManager,
    progressDispatcher: SplitInstallDispatcher
) : SplitInstallStateUpdatedListener {

    init {
        progressDispatcher.addSessionListener(this)
    }

    private var installedFeatures: Set<String>? = null

    private val featuresFetched: Set<String>?
        get() {
            return try {
                splitInstallManager.installedModules
            } catch (ex: Exception) {
                DynamicInstaller.logger.logError("getInstallFeatures Failed", ex)
                null
            }
        }

    fun getInstalledFeatures(): Set<String> {
        return installedFeatures ?: run {
            // A failed fetch returns an empty set without caching it, so the next call asks the
            // manager again.
            featuresFetched?.also { installedFeatures = it } ?: HashSet()
        }
    }

    override fun onStateUpdate(state: SplitInstallSessionState?) {
        // A null state or any other status is ignored; if the re-read fails, the old cached set is
        // kept.
        if (state?.status() == SplitInstallSessionStatus.INSTALLED) {
            featuresFetched?.also { installedFeatures = it }
        }
    }

}
