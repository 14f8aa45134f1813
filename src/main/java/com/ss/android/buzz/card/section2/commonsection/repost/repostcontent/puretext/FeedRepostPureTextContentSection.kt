/*
 * Shows a repost's own text content inside a text card, driven by two fetchers that
 * FeedRepostPureTextDataParser fills before binding. createView obtains the view from
 * ViewPreloader and stores it in contentView, onInitView wraps that view in a
 * BuzzContentPresenter, and onBindView feeds the presenter the fetched content model. So
 * createView must run before onInitView, and onInitView before onBindView, or a lateinit read
 * throws. canShowLogic decides visibility from the content title and the repost's visibility flag.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.section2.commonsection.repost.RepostInfo
import com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.FeedRepostContentView
import com.ss.android.buzz.section.content.BuzzContentCallbacks
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzContentPresenter

class FeedRepostPureTextContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<FeedRepostPureTextContentConfig>(sectionPlaceHolderView, sectionContext, parent) {

    private val contentFetcher: DataFetcher<BuzzContentModel> = fetcherFor(this)

    private val repostFetcher: DataFetcher<RepostInfo> = fetcherFor(this)

    /**
     * Set only in createView; onInitView casts it, so it must already be assigned by then.
     */
    lateinit var contentView: FeedRepostContentView

    private lateinit var presenter: BuzzContentPresenter

    /**
     * Exposes the content fetcher to the data parser, which fills it with the comment's content
     * model.
     */
    fun isCanShowSet() = contentFetcher

    /**
     * Exposes the repost fetcher to the data parser, which fills it with the comment's repost
     * info.
     */
    fun checkSectionShowState() = repostFetcher

    override fun onInitView() {
        // The cast needs the obtained FeedRepostContentView to implement BuzzContentSubComponent;
        // if it does not, a ClassCastException is thrown here.
        presenter = BuzzContentPresenter(
            contentView as BuzzContentCallbacks.BuzzContentSubComponent,
            getEventParamHelper(), sectionConfig.contentConfig, this.actionDispatcher
        )
    }

    // Shown only when the content has a non-empty title and the repost is visible.
    override fun canShowLogic(): Boolean {
        // Elvis binds tighter than &&, so this reads as (title non-empty, else false) && (repost
        // visible is true). A missing model, a null title, an empty title, a missing repost or a
        // null isVisible each give false; a title of "Hi" with isVisible true gives true.
        return contentFetcher.fetchOrNull()?.getDisplayTitle()?.let { return@let it.isNotEmpty() }
            ?: false && repostFetcher.fetchOrNull()?.isVisible == true
    }

    override fun onBindView() {
        presenter.apply {
            // Uses fetch() rather than fetchOrNull(), so unlike canShowLogic it expects the
            // content fetcher to have been filled.
            bindModel(contentFetcher.fetch())
            bindView()
        }
    }

    override fun createView(parent: ViewGroup): View {
        // The obtained view is kept in contentView so that onInitView can hand it to the
        // presenter.
        return ViewPreloader.obtainView(context, FeedRepostContentView::class.java).also {
            contentView = it
        }
    }
}
