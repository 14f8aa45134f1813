/*
 * Shows the topic admin pin on a comment card. createView takes a TopicAdminPinView from
 * ViewPreloader and keeps it. onInitView wraps that view in a TopicAdminPinDelegate. onBindView
 * gives the fetched LocalParamTopicAdminPin to the delegate for both content and visibility. The
 * fetcher is filled by FeedTopicAdminPinDataParser.
 */
package com.ss.android.buzz.card.section2.commonsection.topadminpin

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.admin.TopicAdminPinView
import com.ss.android.buzz.topic.LocalParamTopicAdminPin
import com.ss.android.uilib.base.page.AbsActivity

/**
 * 评论置顶
 */
class FeedTopicAdminPinSection(sectionPlaceHolderView: SectionPlaceHolderView,
                               sectionContext: SectionContext,
                               parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent){


	val pinDataFetcher: DataFetcher<LocalParamTopicAdminPin>
	= fetcherFor()

	/**
	 * Assigned only in createView. onInitView reads it, so createView must run first or the
	 * lateinit access throws.
	 */
	private lateinit var topAdminView : TopicAdminPinView
	/**
	 * Built in onInitView. It must exist before onBindView, which calls it.
	 */
	private lateinit var delegate : TopicAdminPinDelegate

	override fun onInitView() {
		delegate = TopicAdminPinDelegate(topAdminView, context, eventParamHelper)
	}

	override fun onBindView() {
		val localParamTopicAdminPin = pinDataFetcher.fetch()

		delegate.bindData(localParamTopicAdminPin)
		delegate.updateVisibility(localParamTopicAdminPin)
	}

	override fun canShowLogic(): Boolean {
		// Example: pin data with a topicId but a null curArticleGroupId gives false, and so does
		// missing pin data or a non-AbsActivity context.
		return pinDataFetcher.fetchOrNull()?.let {
			it.topicId != null && it.curArticleGroupId != null && context is AbsActivity
		} ?: false
	}

	override fun createView(viewGroup: ViewGroup): View {
		val adminView = ViewPreloader.obtainView(context, TopicAdminPinView::class.java)
		topAdminView = adminView
		return topAdminView
	}
}
