/*
 * Shows the media of a canvas card. createView obtains the media view from ViewPreloader,
 * onInitView builds the presenter over that view, and onBindView prepares the presenter and binds
 * the fetched ImageTextCardModel. The section shows only when dataFetcher holds a value.
 */
package com.ss.android.buzz.card.section2.canvas.media

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.section.mediacover.presenter.ImageCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView

class FeedCanvasMediaSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<CanvasMediaSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    val dataFetcher = fetcherFor<ImageTextCardModel>()

    /**
     * onInitView reads mediaView to build presenter, so createView must run first; reading either
     * lateinit field before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var mediaView: BuzzImageTextCardMediaView
    lateinit var presenter: ImageCoverPresenter


    override fun canShowLogic(): Boolean {
        return null != dataFetcher.fetchOrNull()
    }

    override fun onBindView() {
        // prepare is called before bind on every bind of the section.
        presenter.prepare()
        presenter.bind(dataFetcher.fetch())
    }

    override fun onInitView() {
        presenter =
            ImageCoverPresenter(mediaView, eventParamHelper, sectionConfig.mediaConfig,  actionDispatcher)
    }

    override fun createView(parent: ViewGroup): View {
        mediaView = ViewPreloader.obtainView(context, BuzzImageTextCardMediaView::class.java)

        return mediaView
    }

}
