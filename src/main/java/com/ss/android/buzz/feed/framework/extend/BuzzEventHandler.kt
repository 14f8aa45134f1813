package com.ss.android.buzz.feed.framework.extend

import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract

/** Brings an action bar's model and view up to a bus event of its post: a like or a repost made elsewhere. */
object BuzzEventHandler {
    fun handle(model: BuzzActionModel, event: BuzzEvent, view: IBuzzActionBarContract.ActionBarView) {
        if (event.groupId != model.groupId) {
            return
        }
        when (event) {
            is BuzzEvent.LikeEvent -> {
                model.userDig = event.userDigged
                model.digNum = event.digNum
                view.refreshActionView(IBuzzActionBarContract.ActionType.LIKE_VIEW, model.digNum, model.userDig, model.actionStatus, true, model)
            }
            is BuzzEvent.RepostEvent -> {
                model.repostNum = event.repostCount
                view.refreshActionView(IBuzzActionBarContract.ActionType.REPOST, model.repostNum, false, model.actionStatus, false, model)
            }
        }
    }
}
