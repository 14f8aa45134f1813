/*
 * Shows a hot-topic badge on the topic detail page from a TrendingNo that the provider's parser
 * places in dataFetcher. canShowLogic first checks the PKTrendsService config, then requires the
 * data to be an opinion topic (forum label contains "opinion_topic") or a trend of type 0 or 1.
 * onBindView posts a show event and fills the icon and text for whichever case applies. For
 * non-opinion topics that have a link, it also attaches a debounced listener that posts a click
 * event and opens the link with the section's event parameters.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.trendingno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.topic.refactor.trends.events.HotTopicBadgeClickEvent
import com.bytedance.i18n.business.topic.refactor.trends.events.HotTopicBadgeShowEvent
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.withEventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class TrendsTopicTrendingNoSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Stays empty unless TrendingNoDataParser sets a value for this section.
     */
    val dataFetcher: DataFetcher<TrendingNo> = fetcherFor()

    override fun canShowLogic(): Boolean {
        if (!ClassRegistry.require(PKTrendsService::class.java, 125, 2).getConfig().isEnabled()) {
            return false
        }

        val data = dataFetcher.fetchOrNull()

        // A missing trendInfo gives a null trendType, which is not in the list. For example,
        // forumLabel "x_opinion_topic" shows regardless of trend type, while a null label with
        // trendType 2 hides the section.
        return (data != null && ((data.forumLabel?.contains("opinion_topic") ?: false) || listOf(0, 1).contains(data.trendInfo?.trendType)))
    }

    override fun onBindView() {
        // Uses fetch rather than fetchOrNull, so binding counts on the data that canShowLogic
        // found non-null.
        val trendingNo = dataFetcher.fetch()
        AsyncEventDispatcher.post(HotTopicBadgeShowEvent(trendingNo.topicId, "hot_topic_detailpage"))

        // Opinion topics get no click listener (see the check below), so the arrow is hidden to
        // match.
        if (trendingNo.forumLabel?.contains("opinion_topic") == true) {
            containerView!!.findViewById<SimpleImageView>(R.id.iv_trend_tag).setImageResource(R.drawable.b0o)
            containerView!!.findViewById<SSTextView>(R.id.tv_trend_tag_desc).text = context.resources.getString(R.string.azr)
            containerView!!.findViewById<SimpleImageView>(R.id.iv_trend_tag_arrow).visibility = View.GONE
        } else {

            // Any trend type other than 1 or 0 leaves the description as the layout inflated it.
            when (trendingNo.trendInfo?.trendType) {
                1 -> {
                    containerView!!.findViewById<SSTextView>(R.id.tv_trend_tag_desc).text = context.resources.getString(R.string.bkk)
                }
                0 -> {
                    // The rank is passed as the format argument of the string.
                    containerView!!.findViewById<SSTextView>(R.id.tv_trend_tag_desc).text = context.resources.getString(R.string.bkn, trendingNo.trendInfo?.rank)
                }
            }
        }

        // A listener is attached only when a link exists and the topic is not an opinion topic;
        // otherwise onBindView sets no listener.
        trendingNo.trendInfo?.link?.let {
            if (trendingNo.forumLabel?.contains("opinion_topic") != true) {
                sectionView?.setOnClickListener(
                    TopicBadgeClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, it, this, trendingNo)
                )
            }
        }
    }

    override fun createView(group: ViewGroup): View {
        // With a null root, the layout's own root layout params are not applied to any parent
        // here.
        return LayoutInflater.from(context).inflate(R.layout.trendstopic_section_trends_topic_trending_no, null)
    }

    override fun onInitView() {
    }

    /**
     * Debouncing is handled by DebouncedClickListener, which calls onSingleClick.
     */
    class TopicBadgeClickListener(
        private val interval: Long,
        debounceInterval: Long,
        private val link: String,
        private val section: TrendsTopicTrendingNoSection,
        private val trendingNo: TrendingNo
    ) : DebouncedClickListener(debounceInterval) {
        override fun onSingleClick(view: View?) {
            // A null view ends the click with no event and no navigation.
            view ?: return

            AsyncEventDispatcher.post(HotTopicBadgeClickEvent(trendingNo.topicId, "hot_topic_detailpage"))

            val helper = section.eventParamHelper
            // Records the entry position on the section's event parameters before the bundle
            // passed with the link is built from helper.
            section.eventParamHelper.putParam("enter_trends_list_position", "hot_topic_badge")
            openUrlWithBundle(link, section.context, Bundle().withEventParamHelper(helper))
        }
    }
}
