/*
 * Binds the footer row of a reply list for MoreRepliesItem entries, which are imported under the
 * alias CommentListItem3. Each row gets a ReplyCommentFooterInfoView built in code rather than
 * inflated from a layout. Binding passes the item, the event helper and the click callback
 * straight to that view.
 */
package com.ss.android.buzz.comment.reply

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.MoreRepliesItem as CommentListItem3
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class ReplyCommentFooterBinder(
    val eventParamHelper: EventParamHelper,
    val itemClick: (CommentListItem3) -> Unit
) : ItemViewBinder<CommentListItem3, ReplyCommentFooterViewHolder>() {
    override fun onBindViewHolder(viewHolder: ReplyCommentFooterViewHolder, item: CommentListItem3) {
        viewHolder.rootView.bind(item, eventParamHelper, itemClick)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ReplyCommentFooterViewHolder {
        // The parent is not used, and the view is never attached to it here.
        val footerView = ReplyCommentFooterInfoView(inflater.context)
        return ReplyCommentFooterViewHolder(footerView)
    }
}
