/*
 * Single-method interface for opening repost options; the caller passes a context, the article and
 * repost models, a comment, an event parameter helper and a reply comment.
 */
package com.ss.android.buzz.detail;

import android.content.Context;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.comment.Comment;
import com.ss.android.framework.statistic.params.EventParamHelper;

public interface RepostDialogHost {
    void startRepostOptionsDialog(Context context, ArticleModel articleModel, ArticleModel repostModel, Comment comment, EventParamHelper helper,
                                  Comment replyComment);
}
