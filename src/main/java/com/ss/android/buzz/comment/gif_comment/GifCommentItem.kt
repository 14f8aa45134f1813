/*
 * Sealed root type for list items; LoadMoreItem extends it.
 */
package com.ss.android.buzz.comment.gif_comment

sealed class GifCommentItem
