package com.ss.android.buzz.card

import com.ss.android.buzz.communitystatus.Stage

/** Whether the account may take the stage's action; the account checker shows its hint when not. */
object CommunityStatusChecker {
    fun check(stage: Stage): Boolean = BuzzCardNavigator.checkStage(stage)
}
