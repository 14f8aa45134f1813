/*
 * Same binding as PKArticleViewBinder. Each row's PKArticleView is taken from ViewPreloader
 * instead of being constructed at bind time.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.feed.AbsViewBinder
import com.ss.android.buzz.section.trends.pk.PKArticleView
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * PKArticleViewBinder for the preloading cards: each PKArticleView comes from the view preloader.
 */
class PKArticleViewBinderPreloadView(
    private val eventParamHelper: EventParamHelper,
    val lifecycleOwner: LifecycleOwner
) : AbsViewBinder<PKArticleModel, PKArticleViewHolder>() {
    /**
     * Asks ViewPreloader for a PKArticleView using the parent's context. This line is the only
     * difference from PKArticleViewBinder.
     */
    override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): PKArticleViewHolder =
        PKArticleViewHolder(ViewPreloader.obtainView(parent.context, PKArticleView::class.java), eventParamHelper)
}
