package com.ss.android.buzz.section.interactionbar.handler

import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType

/**
 * Which of the bar's actions this version of the bar has: each action type stands for itself, and
 * the favourite and download views are both shown.
 */
object ActionTypeHelper {
    fun convert(actionType: ActionType): ActionType = actionType

    fun runForFav(block: () -> Unit) = block()

    fun runForDownload(block: () -> Unit) = block()

    /** Whether a save skips the community status check of a download. */
    fun isFavStageSkipped(): Boolean = false
}
