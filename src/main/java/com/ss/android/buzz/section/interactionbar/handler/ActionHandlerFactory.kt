/*
 * Maps an ActionType to a new handler instance for one of six types, and returns null for any
 * other type. Each call builds a fresh handler, so no handler state is shared between callers.
 */
package com.ss.android.buzz.section.interactionbar.handler

import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType
import com.ss.android.buzz.section.interactionbar.handler.comment.CommentHandler
import com.ss.android.buzz.section.interactionbar.handler.share.ShareHandler
import com.ss.android.buzz.section.interactionbar.handler.like.LikeHandler
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler
import com.ss.android.buzz.section.interactionbar.handler.save.SaveHandler

object ActionHandlerFactory {

    /**
     * handler创建
     */
    fun <T, STATUS> createHandler(actionType: ActionType): ActionHandler<T, STATUS>? {
        return when (actionType) {
            // Type arguments are erased at runtime, so this as? only checks that the value is an
            // ActionHandler. It does not check T or STATUS.
            ActionType.FAV_VIEW -> SaveHandler() as? ActionHandler<T, STATUS>
            ActionType.DOWNLOAD -> ArticleImageDownloadHandler() as? ActionHandler<T, STATUS>
            ActionType.LIKE_VIEW -> LikeHandler() as? ActionHandler<T, STATUS>
            ActionType.SHARE_VIEW -> ShareHandler() as? ActionHandler<T, STATUS>
            ActionType.COMMENT_VIEW -> CommentHandler() as? ActionHandler<T, STATUS>
            ActionType.REPOST -> RepostHandler() as? ActionHandler<T, STATUS>
            else -> {
                null
            }
        }
    }


}
