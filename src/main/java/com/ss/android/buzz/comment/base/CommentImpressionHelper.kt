/*
 * Turns a comment into the impression record of a named list, through the comment itself.
 */
package com.ss.android.buzz.comment.base

import com.bytedance.article.common.impression.ImpressionItem
import com.ss.android.buzz.comment.Comment

object CommentImpressionHelper {
    fun toImpressionItem(comment: Comment, listName: String): ImpressionItem = comment.getImprItem(listName)
}
