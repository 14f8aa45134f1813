package com.ss.android.application.services.share

import android.app.Activity
import com.ss.android.detailaction.ActionDialog
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the panel of share channels for a share that has no article (a text or a link); a click
 * on a channel goes to actionListener.
 */
interface IShareDialogService {
    fun showShareDialog(context: Activity, actionListener: ActionDialog.OnItemClickListener<*, *>, eventParamHelper: EventParamHelper)
}
