/*
 * Wraps a PKArticleView as a feed view holder and hands both full binds and payload binds of a
 * PKArticleModel to a single PKArticleBinder created with the holder.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import com.ss.android.buzz.feed.AbsViewHolder
import com.ss.android.buzz.section.trends.pk.PKArticleView
import com.ss.android.buzz.section.trends.pk.binder.PKArticleBinder
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

class PKArticleViewHolder(val view: PKArticleView, parentEventParamHelper: EventParamHelper) : AbsViewHolder<PKArticleModel>(view) {

    /**
     * The binder gets its own EventParamHelper, built from the parent helper plus the
     * PKArticleView class name, instead of the parent helper itself.
     */
    private val presenter = PKArticleBinder(view, EventParamHelper(parentEventParamHelper, PKArticleView::class.java.name))

    override fun bindItem(data: PKArticleModel) {
        presenter.bind(data)
    }

    override fun bindPayloads(item: PKArticleModel, payloads: Map<Class<out Any>, List<Any>>) {
        presenter.bindWithPayloads(item, payloads)
    }
}
