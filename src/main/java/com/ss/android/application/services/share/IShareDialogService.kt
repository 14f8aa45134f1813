package com.ss.android.application.services.share

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareDialogBase
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ActionSection
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the panel of share channels for a share that has no article (a text or a link); a click
 * on a channel goes to actionListener.
 */
interface IShareDialogService {
    fun showShareDialog(context: Activity, actionListener: ActionDialog.OnItemClickListener<*, *>, eventParamHelper: EventParamHelper)

    /** Builds the panel of the given sections for an article, unshown. */
    fun createShareDialog(context: Activity, supportAction: Boolean, actionPosition: ActionPosition?, actionListener: ActionDialog.OnItemClickListener<*, *>, models: List<ActionSection>, eventParamHelper: EventParamHelper, article: Article): ShareDialogBase
}
