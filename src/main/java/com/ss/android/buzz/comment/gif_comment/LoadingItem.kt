package com.ss.android.buzz.comment.gif_comment

/**
 * The footer row that ends a list with nothing more to load.
 */
class LoadingItem : GifCommentItem()
