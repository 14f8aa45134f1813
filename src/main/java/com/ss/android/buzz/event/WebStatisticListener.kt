package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Told of a web page's load stages and progress, for its statistics.
 */
interface WebStatisticListener {
    fun onStage(stage: String)

    fun onProgress(progress: Int, stage: String?, state: Int)

    fun onStageFlag(stage: String, flag: Boolean)

    fun onHelperAttached(helper: EventParamHelper)
}
