/*
 * Implements WebStatisticListener with all four callbacks empty, so the stage, progress, flag and
 * helper notifications passed to it are dropped.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

class EmptyWebStatisticListener : WebStatisticListener {
    override fun onStage(stage: String) {
    }

    override fun onProgress(progress: Int, stage: String?, state: Int) {
    }

    override fun onStageFlag(stage: String, flag: Boolean) {
    }

    override fun onHelperAttached(helper: EventParamHelper) {
    }
}
