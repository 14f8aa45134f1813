/*
 * Binds a TopicDiscussionModel feed item into a card built from three stacked sections. createView
 * builds an impression layout and adds one placeholder per section class, in the order header,
 * content, interactive. It then wraps the layout in a TopicDiscussionSectionGroup, which
 * TopicDiscussionSectionGroupProvider fills with the model. The binder is registered under
 * CanvasCardBinderKey, and getModelClass names the items it handles.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.bind

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.feedFragment
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.DiscussionContentSection
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.DiscussionHeaderSection
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.DiscussionInteractiveSection
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.TopicDiscussionSectionGroup
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The card of one post or comment in a trends topic's discussions: its author, its text and its
 * interaction counts; a tap on the card opens the post or comment.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class TopicDiscussionCardBinder(eventParamHelper: EventParamHelper) :
    FeedArticleItemViewBinder<TopicDiscussionModel, Unit>(eventParamHelper, Unit) {

    /**
     * Ties the binder to TopicDiscussionModel, the same data class that the section parser
     * provider declares.
     */
    override fun getModelClass(): Class<TopicDiscussionModel> = TopicDiscussionModel::class.java

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        val cardView = ImpressionLayoutFactory.createLayout(parent.context)
        listOf(
            DiscussionHeaderSection::class.java,
            DiscussionContentSection::class.java,
            DiscussionInteractiveSection::class.java
        ).forEach {
            // Placeholders are added in list order, which fixes their order in the card; each one
            // fills the width and wraps its content height.
            cardView.addView(
                SectionPlaceHolderView(parent.context, it),
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        // The group gets a child EventParamHelper built on the page's helper and this binder's
        // name, and the feed fragment from the feed context.
        return TopicDiscussionSectionGroup(sectionContext, cardView, EventParamHelper(pageEventHelper, getName()), feedContext.feedFragment)
    }
}
