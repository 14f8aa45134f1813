/*
 * Footer list item with a mutable isLoadEnabled flag, false by default.
 */
package com.ss.android.buzz.comment.gif_comment

class LoadMoreItem(var isLoadEnabled: Boolean = false) : GifCommentItem()
