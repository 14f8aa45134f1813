/*
 * Shows a text poll cover inside a feed card. createView takes a BuzzTextPollCoverView from the
 * view preloader. onInitView wraps that view in a presenter, along with the statistics helper, the
 * media config and the action dispatcher. onBindView then passes the cover model from dataFetcher
 * to the presenter. The parsers in this package fill the fetcher, and if they supply no model,
 * canShowLogic hides the section.
 */
package com.ss.android.buzz.card.section2.textpoll.media

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.statisticHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.mediacover.TextPollCoverContract.TextPollCoverView
import com.ss.android.buzz.section.mediacover.model.PollCoverModel as TextPollCoverModel
import com.ss.android.buzz.section.mediacover.presenter.BuzzTextPollCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView

class FeedTextPollMediaSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<TextPollMediaSectionModel>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * The two data parsers in this package fill this fetcher, so it holds a cover model only when
     * the card matched one of them.
     */
    val dataFetcher: DataFetcher<TextPollCoverModel> = fetcherFor()

    /**
     * Built in onInitView, so onBindView throws if it runs before onInitView.
     */
    lateinit var presenter: BuzzTextPollCoverPresenter

    /**
     * Assigned in createView, and onInitView reads it, so createView must run first.
     */
    lateinit var coverView: BuzzTextPollCoverView
    public override fun canShowLogic(): Boolean {
        // Uses fetchOrNull so that a card with no cover model hides the section instead of
        // throwing.
        return dataFetcher.fetchOrNull() != null
    }

    public override fun onBindView() {
        // Calls the presenter's own bind hook before handing it the model; fetch is used here
        // because canShowLogic has already required a model.
        presenter.onBindView()
        presenter.bindModel(dataFetcher.fetch())
    }

    public override fun onInitView() {
        // The preloaded cover view also acts as the contract view that the presenter drives.
        val view = coverView as TextPollCoverView
        presenter = BuzzTextPollCoverPresenter(view, statisticHelper(this
           ), sectionConfig.mediaConfig, actionDispatcher)
    }

    public override fun createView(sectionView: ViewGroup): View {
        // Takes the view from the preloader instead of inflating it here, and keeps it for
        // onInitView.
        coverView = ViewPreloader.obtainView(context, BuzzTextPollCoverView::class.java)
        return coverView
    }

}
