package com.ss.android.buzz.comment.gif_comment

/**
 * The row shown when loading failed; isFirstStyle is the full-page style used while the list is
 * still empty.
 */
class GifErrorItem(val exception: Exception?, val isFirstStyle: Boolean) : GifCommentItem()
