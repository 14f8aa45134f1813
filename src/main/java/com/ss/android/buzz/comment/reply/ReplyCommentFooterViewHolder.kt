/*
 * Wraps a ReplyCommentFooterInfoView so binders can call its bind method without a cast.
 */
package com.ss.android.buzz.comment.reply

import androidx.recyclerview.widget.RecyclerView

class ReplyCommentFooterViewHolder(val rootView: ReplyCommentFooterInfoView) :
    RecyclerView.ViewHolder(rootView)
