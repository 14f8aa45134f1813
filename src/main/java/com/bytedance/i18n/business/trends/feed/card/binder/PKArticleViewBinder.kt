/*
 * Creates one holder per post of a PK card's list. Each holder gets a PKArticleView built in code
 * from the parent's context and the binder's event params.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.feed.AbsViewBinder
import com.ss.android.buzz.section.trends.pk.PKArticleView
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Binds the posts in a PK card's horizontal list, each in a new PKArticleView.
 */
class PKArticleViewBinder(
    private val eventParamHelper: EventParamHelper,
    val lifecycleOwner: LifecycleOwner
) : AbsViewBinder<PKArticleModel, PKArticleViewHolder>() {
    /**
     * Builds the view directly from the parent's context rather than inflating it with the given
     * inflater.
     */
    override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): PKArticleViewHolder =
        PKArticleViewHolder(PKArticleView(parent.context), eventParamHelper)
}
