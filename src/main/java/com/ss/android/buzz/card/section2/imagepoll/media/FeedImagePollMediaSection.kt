/*
 * Renders a poll cover image and shows only when a PollCoverModel has been dispatched to it.
 * createView obtains the cover view from ViewPreloader, and onInitView builds the presenter around
 * that view. onBindView then resets the presenter and binds the current cover. This order is
 * required because both lateinit fields must be assigned before they are read. The cover can come
 * from either the direct media parser or the repost parser.
 */
package com.ss.android.buzz.card.section2.imagepoll.media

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
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.section.mediacover.presenter.ImagePollCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView

class FeedImagePollMediaSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<FeedImagePollMediaSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Assigned in createView; onInitView reads it, so createView must run first.
     */
    lateinit var buzzImagePollCoverView: BuzzImagePollCoverView
    /**
     * Assigned in onInitView and used in every onBindView call.
     */
    lateinit var buzzImagePollMediaPresenter: ImagePollCoverPresenter
    val dataFetcher: DataFetcher<PollCoverModel> = fetcherFor(this)

    override fun createView(parent: ViewGroup): View {
        buzzImagePollCoverView = ViewPreloader.obtainView(context, BuzzImagePollCoverView::class.java)
        return buzzImagePollCoverView
    }

    override fun onInitView() {
        buzzImagePollMediaPresenter = ImagePollCoverPresenter(
            buzzImagePollCoverView,
            eventParamHelper(this),
            sectionConfig.mediaConfig,
            actionDispatcher
        )
    }

    override fun onBindView() {
        val presenter = buzzImagePollMediaPresenter
        presenter.reset()
        presenter.bind(dataFetcher.requireData())
    }

    /**
     * Returns false when no parser dispatched a cover; for example, media that is not visible on a
     * card that is not a repost leaves the fetcher empty and hides the section.
     */
    override fun canShowLogic(): Boolean {
        return dataFetcher.fetchOrNull() != null
    }
}
