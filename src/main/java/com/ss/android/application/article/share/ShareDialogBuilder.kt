package com.ss.android.application.article.share

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.listener.ShareItemClickListener
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds the share sheet of an article for the sheet's item id (type), as ShareHelper lays it out.
 */
object ShareDialogBuilder {
    @JvmStatic
    fun build(
        activity: Activity,
        article: Article?,
        listener: ShareItemClickListener<ActionItem, ActionDialog>,
        position: ActionPosition,
        helper: EventParamHelper?,
        type: Int
    ): ShareDialogBase? = ShareHelper.createShareDialog(activity, article, listener, position, helper, type)
}
