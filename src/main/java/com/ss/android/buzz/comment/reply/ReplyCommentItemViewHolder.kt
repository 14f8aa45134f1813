/*
 * Uses CommentNormalItemViewHolder2 for reply rows and keeps rootView public.
 * ReplyCommentItemBinder passes its sceneId as highlightCommentId.
 */
package com.ss.android.buzz.comment.reply

import android.view.View
import com.ss.android.buzz.comment.list.view.binder.CommentNormalItemViewHolder2

class ReplyCommentItemViewHolder(
    val rootView: View,
    highlightCommentId: Long,
    commentScene:String
) : CommentNormalItemViewHolder2(rootView, highlightCommentId, commentScene)
