package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.launcher.CommentContext

/** The post of a comment list, as the list's dialog reads it from its arguments. */
interface BuzzCommentContext : CommentContext
