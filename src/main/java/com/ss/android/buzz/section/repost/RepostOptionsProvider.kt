/*
 * Supplies the repost options as a share-panel view. createView builds a RepostOptionsView and
 * binds it to an adapter that turns its two repost callbacks into item clicks on the share
 * dialog's listener.
 */
package com.ss.android.buzz.section.repost

import android.content.Context
import android.view.View
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.application.article.share.panel.ShareViewProvider
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem

@ServiceBinding(ShareViewProvider::class)
class RepostOptionsProvider : ShareViewProvider {
    override fun createView(
        context: Context,
        actionListener: ActionDialog.OnItemClickListener<*, *>,
        dialog: ActionDialog
    ): View {
        return RepostOptionsView(context).apply {
            // No dismiss callback is passed here.
            bind(
                listener = RepostOptionsActionListener(this, actionListener, dialog),
                block = null
            )
        }
    }

    /**
     * Each callback sends onItemClick with this view, the dialog and a new ActionItem whose
     * channel comes from ShareActionRegistry, using a different id for plain repost and for repost
     * with comment.
     */
    internal class RepostOptionsActionListener(
        val view: RepostOptionsView,
        val actionListener: ActionDialog.OnItemClickListener<*, *>,
        val dialog: ActionDialog
    ) : RepostActionListener {
        override fun onRepost() {
            (actionListener as? ActionDialog.OnItemClickListener<ActionItem, ActionDialog>)?.onItemClick(dialog, view, ActionItem().apply {
                ShareActionRegistry.getShareAction(38).let { this.channel = it }
            })
        }

        override fun onRepostWithComment() {
            (actionListener as? ActionDialog.OnItemClickListener<ActionItem, ActionDialog>)?.onItemClick(dialog, view, ActionItem().apply {
                ShareActionRegistry.getShareAction(52).let { this.channel = it }
            })
        }
    }
}
