package com.ss.android.buzz.comment.framework;

import com.ss.android.buzz.comment.CommentConfig2;

/**
 * The article whose comment list a dialog shows: its ids, aggregation type and GIF filtering.
 */
public interface CommentListConfig extends CommentConfig2 {
}
