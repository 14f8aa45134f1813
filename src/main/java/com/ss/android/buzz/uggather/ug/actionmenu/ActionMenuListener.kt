package com.ss.android.buzz.uggather.ug.actionmenu

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the "more" action menu of an article; z asks for the requested-mode items, str is the
 * extra that the menu's clicks carry.
 */
interface ActionMenuListener {
    fun show(
        articleModel: ArticleModel,
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionBarPosition: BuzzActionBarPosition,
        z: Boolean,
        str: String?
    )

    /** The menu without the requested mode. */
    fun show(
        articleModel: ArticleModel,
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionBarPosition: BuzzActionBarPosition,
        str: String?
    ) = show(articleModel, activity, eventParamHelper, pagePosition, actionBarPosition, false, str)
}
