/*
 * Shows an image gallery cover inside the media group. createView obtains the
 * BuzzGalleryCoverView, and onInitView builds a BuzzGalleryCoverPresenter around it and answers
 * CoverViewQuery. onBindView and onBindDataPayload then hand the fetched ImageGalleryModel to the
 * presenter. Both lateinit fields make this order required, since reading either one before it is
 * set throws UninitializedPropertyAccessException.
 */
package com.ss.android.buzz.card.section2.image.media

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
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.presenter.BuzzGalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.util.CoverViewQuery

class FeedImageCardMediaSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<FeedImageCardMediaConfig>(sectionPlaceHolderView, sectionContext, parent) {

    private lateinit var buzzGalleryCoverView: BuzzGalleryCoverView
    private lateinit var buzzGalleryCoverPresenter: BuzzGalleryCoverPresenter
    val dataFetcher: DataFetcher<ImageGalleryModel> = fetcherFor()

    // Hands out the cover view lazily, so it is read only when asked for
    private val coverProvider = object : CoverProvider {
        override fun getCoverView(): BuzzGalleryCoverView = buzzGalleryCoverView
    }

    override fun createView(parent: ViewGroup): View {
        // also stores the view before returning it, so onInitView and coverProvider can use it.
        return ViewPreloader.obtainView(context, BuzzGalleryCoverView::class.java)
            .also { buzzGalleryCoverView = it }
    }

    override fun onBindView() {
        // bindModel runs first so the presenter already holds the fetched model when its
        // onBindView is called.
        buzzGalleryCoverPresenter.bindModel(dataFetcher.fetch())
        buzzGalleryCoverPresenter.onBindView()
    }

    override fun onInitView() {
        buzzGalleryCoverPresenter = BuzzGalleryCoverPresenter(
            buzzGalleryCoverView,
            eventParamHelper(this),
            sectionConfig.coverConfig,
            actionDispatcher,
        )
        // Every CoverViewQuery is answered with the same coverProvider object.
        actionDispatcher.registerQueryHandler(CoverViewQuery::class.java) { coverProvider }
    }

    override fun onBindDataPayload(payloads: Map<Class<out Any>, List<Any>>) {
        // Each payload list is copied into a new MutableList, so the presenter gets mutable lists
        // separate from the caller's.
        buzzGalleryCoverPresenter.bindPayload(dataFetcher.fetch(), payloads.mapValues { it.value.toMutableList() })
    }

    override fun canShowLogic(): Boolean {
        // A null from fetchOrNull returns false. Otherwise non-empty drawables or non-empty images
        // show the section: null drawables with one image gives true, and both empty gives false.
        val model = dataFetcher.fetchOrNull()?: return false
        return !model.drawables.isNullOrEmpty() || !model.images.isNullOrEmpty()
    }
}
