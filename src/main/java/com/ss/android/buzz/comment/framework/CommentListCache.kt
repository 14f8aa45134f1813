/*
 * Holds a size-bounded, in-memory cache of comment list responses keyed by group id, dropping the
 * least recently used group past the configured limit. All access runs through runIfEnabled under
 * one lock; while the setting is off, reads return null and writes are skipped.
 */
package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.list.model.CommentListResp
import com.ss.android.buzz.settings.getArticleNumsCacheCount
import com.ss.android.buzz.settings.hasCachedComments

object CommentListCache {

    private val lock = Any()

    private val cacheSize = getArticleNumsCacheCount()

    private val cache = object :
        LinkedHashMap<Long, CommentListResp>(cacheSize, 0.75f, true) {
        override fun removeEldestEntry(eldest: Map.Entry<Long, CommentListResp>): Boolean {
            return size > cacheSize
        }
    }

    private fun runIfEnabled(block: () -> Unit) {
        if (hasCachedComments()) {
            synchronized(lock) {
                block()
            }
        }
    }

    fun getCommentList(groupId: Long): CommentListResp? {
        var resp: CommentListResp? = null
        runIfEnabled {
            resp = cache[groupId]
        }
        return resp
    }

    fun addComment(
        groupId: Long,
        comment: Comment
    ) {
        runIfEnabled {
            // Edits the cached response in place; a group not in the cache is ignored.
            cache[groupId]?.apply {
                addNewComment(comment)
            }
        }
    }

    fun removeComment(
        groupId: Long,
        comment: Comment
    ) {
        runIfEnabled {
            cache[groupId]?.apply {
                onCommentDeleted(comment)
            }
        }
    }

    fun putCommentList(groupId: Long, commentListResp: CommentListResp) {
        runIfEnabled {
            cache[groupId] = commentListResp
        }
    }

    fun updateCommentLike(groupId: Long, comment: Comment, plusOne: Boolean) {
        runIfEnabled {
            cache[groupId]?.apply {
                insertReply(comment, plusOne)
            }
        }
    }
}
