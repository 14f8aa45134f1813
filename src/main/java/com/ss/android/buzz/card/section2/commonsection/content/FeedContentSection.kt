/*
 * Shows a card's text content through a BuzzContentPresenter, driven by the BuzzContentModel that
 * FeedContentDataHandler places in this section's fetcher. createView takes a preloaded
 * BuzzFeedContentView, and onInitView wraps it in the presenter together with the load parameters
 * from FeedContentConfig. onBindView and onBindDataPayload then pass the fetched model to that
 * presenter. Both the view and the presenter are lateinit, so createView must run before
 * onInitView, and onInitView before either bind method.
 */
package com.ss.android.buzz.card.section2.commonsection.content

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.content.BuzzContentCallbacks
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView

class FeedContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
) : Section<FeedContentConfig>(sectionPlaceHolderView, sectionContext, parent) {
    private lateinit var presenter: BuzzContentPresenter
    private val dataFetcher: DataFetcher<BuzzContentModel> = fetcherFor(this)
    private lateinit var contentView: BuzzFeedContentView

    /**
     * Hands the private fetcher to FeedContentDataHandler, which fills it during parsing.
     */
    fun isCanShowSet(): DataFetcher<BuzzContentModel> = dataFetcher

    /**
     * The group argument is not used; the view comes from the preloader by class and is kept for
     * onInitView.
     */
    override fun createView(group: ViewGroup): View = ViewPreloader.obtainView(context, BuzzFeedContentView::class.java).also {
        contentView = it
    }

    override fun onInitView() {
        // Needs contentView from createView. The cast throws ClassCastException if the view does
        // not implement ContentCallbackBase.
        presenter = BuzzContentPresenter(
            contentView as BuzzContentCallbacks.ContentCallbackBase,
            eventParamHelper,
            sectionConfig.contentConfig,
            actionDispatcher
        )
    }

    override fun onBindView() {
        val model = dataFetcher.fetch()
        // bind receives the model before onBindView is called on the presenter.
        presenter.bind(model)
        presenter.onBindView()
    }

    /**
     * False when no model was fetched or its display title is null or empty. For example, a title
     * of "" makes isNullOrEmpty true, which is negated to false.
     */
    override fun canShowLogic(): Boolean = dataFetcher.fetchOrNull()?.getDisplayTitle().isNullOrEmpty().not()

    /**
     * Payload updates reuse the model currently in the fetcher together with the changed payload
     * map.
     */
    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
        presenter.bindPayload(dataFetcher.fetch(), payload)
    }

}
