/*
 * Shows a creator line for a trends topic from the TopicCarouselInfo that the section's fetcher
 * supplies. canShowLogic decides whether the section appears. onBindView then reads the same data
 * to set the text and the click.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.carousel

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.uilib.base.SSTextView

/**
 * The line of a trends topic's header that names the topic's creator; a click opens the creator's
 * page. Hidden when the topic has no creator.
 */
class TrendsTopicCarouselSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Source of the topic data. Both the show check and the binding read from it.
     */
    val dataFetcher: DataFetcher<TopicCarouselInfo> = fetcherFor()

    /**
     * True only when the creator's name exists and has a non-space character. A name of "  " makes
     * isNullOrBlank true, so the section is hidden.
     */
    override fun canShowLogic(): Boolean =
        dataFetcher.fetchOrNull()?.creatorInfo?.founderUserInfo?.name.isNullOrBlank().not()

    override fun createView(group: ViewGroup): View = SSTextView(context)

    override fun onInitView() {
    }

    override fun onBindView() {
        // With no creatorInfo, binding stops here and neither the text nor the click listener is
        // set.
        val creator = dataFetcher.fetch().creatorInfo ?: return
        (sectionView as? SSTextView)?.text = creator.founderUserInfo?.name
        sectionView?.setOnClickListener {
            // A creator with a null url gets a listener that does nothing.
            creator.url?.let { url -> openUrlInContext(url, context) }
        }
    }
}
