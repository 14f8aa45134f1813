/*
 * Registers an ActionMenuListener through @ServiceBinding. Its show passes all seven arguments,
 * unchanged and in order, to ActionMenuBuilder.showActionMenu, which picks the mode, builds the
 * items and shows the dialog.
 */
package com.ss.android.buzz.uggather.ug.actionmenu

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(service = ActionMenuListener::class)
class ActionMenuDispatcher : ActionMenuListener {
    override fun show(
        articleModel: ArticleModel,
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionBarPosition: BuzzActionBarPosition,
        z: Boolean,
        str: String?
    ) {
        ActionMenuBuilder.showActionMenu(articleModel, activity, eventParamHelper, pagePosition, actionBarPosition, z, str)
    }
}
