package com.ss.android.buzz.card.impression

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.feed.feedAnalyseManager
import com.bytedance.i18n.android.feed.feedFragment
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.android.jigsaw2.helper.putFeedContext
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A feed card built from sections. The binder names its model in modelClass and builds the card's
 * root group in createRootSectionGroup, where it also sets the provider of its sections' configs.
 * Each card gets its own SectionContext and ActionDispatcher, with a child of the page's
 * EventParamHelper and the feed's FeedContext in the context's store.
 */
abstract class FeedImpressionSectionItemViewBinder<M : JigsawModelNode>(private val pageEventParamHelper: EventParamHelper) :
    FeedItemViewBinder<M, JigsawCard2<M>>() {

    abstract fun modelClass(): Class<M>

    abstract fun createRootSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*>

    fun feedContext(): FeedContext = feedContext

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawCard2<M> {
        val fragment = feedContext.feedFragment
        val sectionContext = SectionContext(
            fragment,
            feedContext.feedAnalyseManager,
            modelClass(),
            parent.context,
            ActionDispatcher(getName(), parent.context, fragment)
        )
        putEventParamHelper(sectionContext.store, EventParamHelper(pageEventParamHelper, getName()))
        putFeedContext(sectionContext.store, feedContext)
        return FeedArticleItemViewBinder.SectionCard(createRootSectionGroup(inflater, parent, sectionContext))
    }

    override fun bindItem(holder: JigsawCard2<M>, item: M) {
        holder.bind(item)
    }
}
