package com.ss.android.buzz.comment.list

/**
 * The row of a comment list whose load failed; showTip is the roomier style with the tip as the
 * retry target.
 */
class RetryItem(val error: Throwable?, val showTip: Boolean)
