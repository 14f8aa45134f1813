package com.ss.android.infra.common.core.base.util.ext.state

import com.google.android.play.core.splitinstall.d
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

/**
 * A feature install session ends when it is installed, has failed or was cancelled.
 */
fun d.isCompletedState(): Boolean = when (c()) {
    SplitInstallSessionStatus.INSTALLED, SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED -> true
    else -> false
}
