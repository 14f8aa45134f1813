/*
 * Shows the original post's text inside a repost card by pairing a BuzzFeedContentView with a
 * BuzzContentPresenter. createView stores the view, onInitView wraps that view in the presenter,
 * and onBindView hands the presenter the fetched content model. These steps must run in that
 * order, or reading a lateinit property throws.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.section.content.BuzzContentCallbacks
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView

/**
 * 原单内容
 *
 */
class FeedRepostContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<RepostContentSectionParams>(
    sectionPlaceHolderView,
    sectionContext,
    parent
) {
    /**
     * RepostCommentDataParser fills this from the comment's contentModel. Both onBindView and
     * canShowLogic read it.
     */
    val contentDataFetcher = fetcherFor<BuzzContentModel>()
    /**
     * Only canShowLogic reads this, and it needs hasContent() to return true.
     */
    val repostDataFetcher = fetcherFor<RepostInfo>()
    override fun onBindView() {
        // 复用卡片view的大杂烩，不在此处直接put数据或者setText
        presenter.bind(contentDataFetcher.fetch())
        presenter.present()
    }

    lateinit var contentView: BuzzFeedContentView
    /**
     * Created in onInitView, so onBindView cannot run before it.
     */
    lateinit var presenter: BuzzContentPresenter
    override fun onInitView() {
        // 复用卡片view的大杂烩，不在此处直接put数据或者setText
        presenter = BuzzContentPresenter(
            contentView as BuzzContentCallbacks.ContentCallbackBase,
            eventParamHelper,
            sectionConfig.contentConfig,
            actionDispatcher
        )
    }

    override fun canShowLogic(): Boolean {
        // Both conditions must hold: a non-empty display title and repost info that has content.
        // If either fetcher holds no model, the null makes the check false.
        return contentDataFetcher.fetchOrNull()?.getDisplayTitle().isNullOrEmpty().not() && repostDataFetcher.fetchOrNull()?.hasContent() == true
    }

    override fun createView(group: ViewGroup): View {
        // The instance comes from ViewPreloader rather than being inflated into group.
        contentView = (ViewPreloader.obtainView(context, BuzzFeedContentView::class.java))
        return contentView
    }

}
