/*
 * Uses CommentNormalItemViewHolder for rebranded reply rows and exposes rootView.
 * ReplyCommentItemRebrandingBinder supplies its sceneId as highlightCommentId.
 */
package com.ss.android.buzz.comment.reply

import android.view.View
import com.ss.android.buzz.comment.list.view.binder.CommentNormalItemViewHolder

class ReplyCommentRebrandingViewHolder(
    val rootView: View,
    highlightCommentId: Long,
    commentScene:String
) : CommentNormalItemViewHolder(rootView, highlightCommentId, commentScene)
