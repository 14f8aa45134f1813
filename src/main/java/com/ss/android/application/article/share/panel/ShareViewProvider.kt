package com.ss.android.application.article.share.panel

import android.content.Context
import android.view.View
import com.ss.android.detailaction.ActionDialog

/**
 * Makes the view of a share panel's row of channels; a click on a channel goes to actionListener.
 */
interface ShareViewProvider {
    fun createView(
        context: Context,
        actionListener: ActionDialog.OnItemClickListener<*, *>,
        dialog: ActionDialog
    ): View
}
