/*
 * Card binder for PKCardModelVersion2, registered under CanvasCardBinderKey. createView builds an
 * impression layout holding four section placeholders and wraps it in
 * TopicDetailPagePKCardRootSectionGroup, which binds the sections placed in them. Each placeholder
 * carries the section class that fills it. The framework passes in the sectionContext.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.business.trends.feed.card.section.TopicDetailPagePKCardRootSectionGroup
import com.bytedance.i18n.business.trends.feed.card.section.TopicDetailPagePKCardTopicStyleContentSection
import com.bytedance.i18n.business.trends.feed.card.section.TopicDetailPagePKCardTopicStyleHatSection
import com.bytedance.i18n.business.trends.feed.card.section.TopicDetailPagePKCardUserStyleContentSection
import com.bytedance.i18n.business.trends.feed.card.section.TopicDetailPagePKCardUserStyleHatSection
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.buzz.card.section2.binder.FeedArticleItemViewBinder
import com.ss.android.buzz.card.section2.util.ImpressionLayoutFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The topic feed's PK card: the hat and the content of the compact (topic) style and of the wide
 * (user) style, one above the other; each section shows only for its own style.
 */
@ServiceBinding(CanvasCardBinderKey::class)
class TopicDetailPagePKCardNewBinder(eventParamHelper: EventParamHelper) :
    FeedArticleItemViewBinder<PKCardModelVersion2, Unit>(eventParamHelper, Unit) {

    /**
     * The card model class this binder handles.
     */
    override fun getModelClass(): Class<PKCardModelVersion2> = PKCardModelVersion2::class.java

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, sectionContext: SectionContext): RootSectionGroup<*> {
        // The card's container. Its children receive LinearLayout params, one stacked under the
        // next.
        val cardView = ImpressionLayoutFactory.createLayout(parent.context)
        // The list order is the on-screen order: both hats first, then both contents.
        listOf(
            TopicDetailPagePKCardTopicStyleHatSection::class.java,
            TopicDetailPagePKCardUserStyleHatSection::class.java,
            TopicDetailPagePKCardTopicStyleContentSection::class.java,
            TopicDetailPagePKCardUserStyleContentSection::class.java
        ).forEach {
            // Each placeholder spans the card's width and is as tall as its content.
            cardView.addView(
                SectionPlaceHolderView(parent.context, it),
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        // The root group gets the same sectionContext and the filled card view, and drives binding
        // of the four placeholders.
        return TopicDetailPagePKCardRootSectionGroup(sectionContext, cardView)
    }
}
