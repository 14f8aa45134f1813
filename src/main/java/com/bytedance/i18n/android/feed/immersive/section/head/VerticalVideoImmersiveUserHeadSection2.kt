/*
 * Shows the card author's head over an immersive video. The view comes from ViewPreloader, and the
 * presenter is built for it once the view exists. Whether the head shows depends on the card's
 * VideoCardConfig and the author's user id. On each bind the presenter takes the article's head
 * model, and on recycle it is unbound. The card model arrives through videoCardFetcher, which
 * dataFetcher hands to other code.
 */
package com.bytedance.i18n.android.feed.immersive.section.head

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.JigsawHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.immersive.binderv2.PresenterFactory
import com.ss.android.buzz.immersive.view.BuzzDarkUserHeadView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.util.extensions.buildHeadInfoModel

/**
 * The author head of a vertical immersive video card, dark over the video: avatar, name and follow button. It shows
 * while VideoHeadConstraintHelper allows it for the card's config and author.
 */
class VerticalVideoImmersiveUserHeadSection2(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<VideoHeadSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    private val videoCardFetcher: DataFetcher<BuzzVideoCardModel> = fetcherFor(this)
    /**
     * Assigned in createView and onInitView; reading either one before those calls throws.
     */
    private lateinit var headView: BuzzDarkUserHeadView
    private lateinit var presenter: BuzzUserHeadPresenter

    fun dataFetcher(): DataFetcher<BuzzVideoCardModel> = videoCardFetcher

    override fun createView(parent: ViewGroup): View =
        ViewPreloader.obtainView(context, BuzzDarkUserHeadView::class.java).also { headView = it }

    override fun onInitView() {
        // Uses headView, which createView assigns, so this must run after createView.
        presenter = PresenterFactory.createHeaderPresenter(headView, JigsawHelper.getEventParamHelper(this), sectionConfig.videoConfig, actionDispatcher)
    }

    override fun canShowLogic(): Boolean {
        // With no card fetched yet, the chain yields null, and the helper gets a null user id.
        val author = videoCardFetcher.fetchOrNull()?.article?.buildHeadInfoModel()?.author
        return VideoHeadConstraintHelper().shouldShowHeadSection(sectionConfig.videoConfig, author?.userId)
    }

    override fun onBindView() {
        // Unlike canShowLogic, this uses fetch, so binding needs the card model to be present.
        presenter.bindModel(videoCardFetcher.fetch().article.buildHeadInfoModel())
        presenter.bind()
    }

    override fun onRecycleView() {
        // Undoes the presenter.bind call made in onBindView.
        presenter.unbind()
    }
}
