package com.ss.android.buzz.comment.gif_comment

/**
 * The row shown when a load brought no GIFs.
 */
class EmptyItem : GifCommentItem()
