/*
 * Sends an AiMusicStepResultEvent with the action's alias and the milliseconds since startTime,
 * which must come from SystemClock.elapsedRealtime().
 */
@file:JvmName("ActionEventTracker")

package com.bytedance.i18n.ugc.event.tech

import android.os.SystemClock
import com.ss.android.article.ugc.event.send

fun report(actionType: ActionType, startTime: Long, errorMsg: String? = null) {
    val action = AiMusicStepResultEvent(
        actionType = actionType.alias,
        duration = SystemClock.elapsedRealtime() - startTime,
        errorMsg = errorMsg
    )
    action.send()
}
