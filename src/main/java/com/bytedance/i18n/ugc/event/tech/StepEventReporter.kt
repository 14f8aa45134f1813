/*
 * Sends a TosStepResultEvent with the action's alias, the milliseconds since startTime (which must
 * come from SystemClock.elapsedRealtime()) and optimized encoded as 1 or 0.
 */
@file:JvmName("StepEventReporter")

package com.bytedance.i18n.ugc.event.tech

import android.os.SystemClock
import com.ss.android.article.ugc.event.send

fun report(
    scene: String,
    mediaCount: Int,
    publishType: String,
    actionType: TosActionType,
    startTime: Long,
    optimized: Boolean,
    errorMsg: String? = null
) {
    val action = TosStepResultEvent(
        scene = scene,
        mediaCount = mediaCount,
        publishType = publishType,
        actionType = actionType.alias,
        durationMs = SystemClock.elapsedRealtime() - startTime,
        errorMsg = errorMsg,
        optimized = if (optimized) 1 else 0
    )
    action.send()
}
