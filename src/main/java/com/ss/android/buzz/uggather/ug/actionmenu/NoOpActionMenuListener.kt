/*
 * Implements ActionMenuListener with a show that ignores all seven arguments and returns
 * immediately. No dialog is built, no promote event is sent and no edit history is recorded,
 * unlike ActionMenuDispatcher.
 */
package com.ss.android.buzz.uggather.ug.actionmenu

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

/** Listener that never shows the action menu. */
class NoOpActionMenuListener : ActionMenuListener {
    override fun show(
        articleModel: ArticleModel,
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionBarPosition: BuzzActionBarPosition,
        z: Boolean,
        str: String?
    ) {
    }
}
