/*
 * Helpers that keep a flat, ordered comment list consistent when comments are replaced, replied to
 * or deleted, and that turn a comment into impression data or a list item. Insert and delete
 * change the caller's list in place and return whether anything changed. Reply counts are adjusted
 * through modifyReplyCount, which works on a copy. Deletion assumes each reply sits after the
 * comment it answers.
 */
package com.ss.android.buzz.comment.base

import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.list.CommentListItem2
import com.ss.android.buzz.util.RelationshipViewUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Every entry with a matching id is swapped, not just the first one, and an empty list returns
 * false.
 */
fun replaceComment(replies: MutableList<Comment>, comment: Comment): Boolean {
    var replaced = false
    replies.listIterator().run {
        while (hasNext()) {
            if (next().id == comment.id) {
                set(comment)
                replaced = true
            }
        }
    }
    return replaced
}

fun insertReply(list: MutableList<Comment>, reply: Comment): Boolean {
    // The count changes on a copy, so the caller's list is refilled only when that copy's contents
    // differ.
    val modified = list.modifyReplyCount(reply, 1)
    if (modified != list) {
        list.clear()
        list.addAll(modified)
    }
    // The reply goes directly below its target, for example after index 3 if the target is at 3;
    // with no target, false is returned after the counts have already been changed.
    val index = list.indexOfFirst { it.id == reply.replyToCommentId }
    return if (index >= 0) {
        list.add(index + 1, reply)
        true
    } else {
        false
    }
}

fun deleteComment(list: MutableList<Comment>, comment: Comment): Boolean {
    // Holds the ids removed so far, so that any later entry answering a removed comment, or rooted
    // in one, is removed too.
    val removeSet: MutableSet<Long?> = mutableSetOf<Long?>()
    val filtered = if (comment.isRootComment) {
        // For a root, removing id 1 puts 1 in the set; a reply to 1 then goes, and a reply to that
        // reply goes after it, as long as each follows its parent in the list.
        list.filter {
            (it.id == comment.id || removeSet.contains(it.replyToCommentId) || removeSet.contains(it.threadRootId)).apply {
                if (this) {
                    removeSet.add(it.id)
                }
            }.not()
        }
    } else {
        // For a reply, the thread root and the direct target each lose one from their reply count
        // before the descendants are dropped.
        list.filterNot { it.id == comment.id }
        .map {
            if (it.id == comment.threadRootId || it.id == comment.replyToCommentId) {
                Comment(it, replyCount = it.replyCount - 1)
            } else {
                it
            }
        }
        .filter {
            removeSet.add(comment.id)

            (it.id == comment.id || removeSet.contains(it.replyToCommentId) || removeSet.contains(it.threadRootId)).apply {
                if (this) {
                    removeSet.add(it.id)
                }
            }.not()
        }
    }
    // True only when at least one entry was removed.
    val changed = list.size > filtered.size
    list.clear()
    list.addAll(filtered)
    return changed
}

/**
 * Returns a new list and leaves the receiver as it was; a comment that is both the thread root and
 * the reply target gets delta added once.
 */
fun Collection<Comment>.modifyReplyCount(reply: Comment, delta: Int): List<Comment> =
    toMutableList().apply {
        listIterator().run {
            when {
                else -> {
                    while (hasNext()) {
                        when {
                            else -> {
                                next().let {
                                    when {
                                        else -> {
                                            it.takeIf {
                                                it.id == reply.replyToCommentId || it.id == reply.threadRootId
                                            }?.let {
                                                set(Comment(it, replyCount = it.replyCount + delta))
                                            } ?: Unit
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }.toList()

/**
 * Extras are built anew each time they are read; a JSON failure is logged and gives null extras.
 */
fun Comment.getImprItem(position: String): ImpressionItem {
    return object : ImpressionItem {
        override fun getMinViewabilityPercentage(): Float = 0F
        override fun getMinViewablityDuration(): Long = 0L
        override fun getMinValidDuration(): Long = 0L
        override fun getImpressionType(): Int = 20

        override fun getImpressionId(): String = id.toString()

        override fun getImpressionExtras(): JSONObject? {
            return try {
                JSONObject().apply {
                    put("comment_position", position)
                    put("comment_type", if (isRootComment) "comment" else "comment_reply")
                    put("comment_id", id.toString())
                    put("comment_relation_label", RelationshipViewUtils.getRelationTypeText(relation))
                    put("to_comment_id", replyToCommentId.toString())
                    // Root and parent ids are added only for comments that answer another comment.
                    if (replyToCommentId > 0) {
                        put("root_comment_id", this@getImprItem.threadRootId.toString())
                        put("parent_comment_id", this@getImprItem.replyTargetId)
                    }
                    put("is_hot_comment", if (isGodComment) 1 else 0)
                    put("is_crawled", isCrawled)
                    // with_media，0 代表没有图片，1 代表有图片；impression_image_type，local_img或local_gif或gifskey
                    CollectionUtils.getOrNull(imageList, 0)?.let {
                        put("with_media", 1)
                        // Type 3 is reported as local_img here but as gifskey below.
                        put("with_media_type", if (it.commentImageType == 2) "gif" else "local_img")
                        var type = "local_img"
                        if (it.commentImageType == 2) {
                            type = "local_gif"
                        } else if (it.commentImageType == 3) {
                            type = "gifskey"
                        }
                        put("impression_image_type", type)
                    } ?: put("with_media", 0)
                    put("repost_gid", relatedRepostGid)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }
}

/**
 * Root comments are wrapped as they are.
 */
fun Comment.toCommentListItem(
    dataSet: List<Comment>,
    withStartLine: Boolean,
    withDivider: Boolean,
): CommentListItem2 {
    if (this.isRootComment) return CommentListItem2(withStartLine, withDivider, this)

    var rootComment: Comment? = null
    var rootIndex = -1
    var replyIndex = -1
    var postDepth = -1
    var preDepth = -1

    // One pass finds the thread root, this reply and the thread's entries after the root: the
    // index of the first, when it sits right below the root, and the index of the last.
    dataSet.forEachIndexed { index, comment ->
        if (comment.id == threadRootId) {
            rootIndex = index
            rootComment = comment
        } else {
            if (comment.id == id) {
                replyIndex = index
            }

            if (rootIndex >= 0 && rootComment != null && index > rootIndex) {
                if (comment.threadRootId == rootComment!!.id) {
                    if (rootIndex == index - 1) {
                        postDepth = index
                    }
                    preDepth = index
                }
            }
        }
    }

    // If the root, this reply or those thread entries are missing, the item is built without
    // linking to the root.
    if (rootComment == null || rootIndex < 0 || replyIndex < 0 || postDepth < 0 || preDepth < 0) return CommentListItem2(withStartLine, withDivider, this)

    rootComment!!.replyCount

    val depth = preDepth - postDepth + 1

    rootComment!!.addReplyComment(this)

    return CommentListItem2(withStartLine, withDivider, this)
}
