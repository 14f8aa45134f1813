package com.ss.android.buzz.card.section2.binder

import android.view.LayoutInflater
import android.view.ViewGroup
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
import com.bytedance.i18n.sdk.core.section.section.SectionDataDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Binds feed articles of model M to cards built from sections. Each card gets its own
 * SectionContext and ActionDispatcher; its sections read the card's EventParamHelper (a child of
 * the page's) and the feed's FeedContext from the context's store, and their configs come from
 * config through the bound SectionBinders. A subclass names its model class and builds the card's
 * root group in createSectionGroup (or createView).
 */
abstract class FeedArticleItemViewBinder<M : JigsawModelNode, C>(
    val pageEventHelper: EventParamHelper,
    val config: C
) : FeedItemViewBinder<M, JigsawCard2<M>>() {

    /** The page's helper, under the names the binders read it by. */
    val pageEventParamHelper: EventParamHelper get() = pageEventHelper

    val eventParamHelper: EventParamHelper get() = pageEventHelper

    open fun getModelClass(): Class<M>? = getDataClass()

    open fun getDataClass(): Class<M>? = dataClass()

    open fun dataClass(): Class<M>? = null

    open fun createSectionGroup(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> =
        createView(inflater, parent, sectionContext)

    open fun createView(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> =
        throw UnsupportedOperationException("${javaClass.simpleName} builds no section group")

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawCard2<M> {
        val modelClass = getModelClass() ?: throw IllegalStateException("${javaClass.simpleName} names no model class")
        val fragment = feedContext.feedFragment
        val sectionContext = SectionContext(
            fragment,
            feedContext.feedAnalyseManager,
            modelClass,
            parent.context,
            ActionDispatcher(getName(), parent.context, fragment)
        )
        putEventParamHelper(sectionContext.store, EventParamHelper(pageEventHelper, getName()))
        putFeedContext(sectionContext.store, feedContext)
        sectionContext.setConfigProvider(FeedSectionConfigProvider(feedContext, config))
        return SectionCard(createSectionGroup(inflater, parent, sectionContext))
    }

    override fun bindItem(holder: JigsawCard2<M>, item: M) {
        holder.bind(item)
    }

    /**
     * Shows a model on the sections of its root group.
     */
    class SectionCard<M>(val sectionGroup: RootSectionGroup<*>) : JigsawCard2<M>(sectionGroup.rootView) {
        override fun bind(data: M) {
            SectionDataDispatcher.dispatch(sectionGroup, data as Any)
        }

        override fun onAttached() {
            sectionGroup.onPrepareData()
        }

        override fun onDetached() {
            sectionGroup.onViewCreated()
        }

        override fun onRecycled() {
            sectionGroup.onRecycle()
        }
    }
}
