/*
 * Provides the recycler binder for repost rows. Each holder inflates
 * comment_buzz_repost_comment_item_view without attaching it to the parent and receives the
 * binder's event params, owner check, impression source and article model, so every row made by
 * one binder shares that same article model and those same callbacks.
 */
package com.ss.android.buzz.repost.core

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.feed.AbsViewBinder
import com.ss.android.buzz.repost.RepostModel
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class RepostCommentBinder(
    private val eventParamHelper: EventParamHelper,
    private val isOwner: (Long) -> Boolean,
    private val commentImpression: ImpressionSource?,
    private val articleModel: ArticleModel
) : AbsViewBinder<RepostModel.RepostItem, RepostViewHolder>() {

    override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): RepostViewHolder {
        return inflater.inflate(R.layout.comment_buzz_repost_comment_item_view, parent, false).let {
            RepostViewHolder(eventParamHelper, it, isOwner, commentImpression, articleModel)
        }
    }

}
