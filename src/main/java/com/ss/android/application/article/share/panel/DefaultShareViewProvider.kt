/*
 * Supplies a fallback share-panel view: createView ignores the listener and dialog and returns an
 * empty View built from the given context.
 */
package com.ss.android.application.article.share.panel

import android.content.Context
import android.view.View
import com.ss.android.detailaction.ActionDialog

class DefaultShareViewProvider : ShareViewProvider {
    override fun createView(
        context: Context,
        actionListener: ActionDialog.OnItemClickListener<*, *>,
        dialog: ActionDialog
    ): View = View(context)
}
