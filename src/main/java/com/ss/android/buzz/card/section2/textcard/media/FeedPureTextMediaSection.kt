/*
 * Shows a link preview card inside a text feed card and decides from the dispatched link data
 * whether the card should appear. PreLinkData reaches the private fetcher from the two parsers in
 * this package, which get it through isCanShowSet. createView takes a preloaded
 * BuzzPreLinkCardView and stores it. onInitView wraps that view in a presenter, and onBindView
 * feeds the presenter with the fetched data. The lateinit fields make the order matter: createView
 * must run before onInitView, which must run before onBindView.
 */
package com.ss.android.buzz.card.section2.textcard.media

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.jigsaw2.helper.createEventParamHelper
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.prelink.BuzzPreLinkCardView
import com.ss.android.buzz.section.prelink.BuzzPreLinkPresenter
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.BuzzLinkStyleHelper

class FeedPureTextMediaSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) :
    Section<PureTextMediaSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Filled by PureTextMediaDataParser and RepostPreLinkDataParser; both canShowLogic and
     * onBindView read from it.
     */
    private val dataFetcher = fetcherFor<PreLinkData>()

    /**
     * Lets the parsers reach the private fetcher so they can pass it to dispatchSectionData.
     */
    fun isCanShowSet() = dataFetcher

    /**
     * Set only in createView; reading it before then throws.
     */
    lateinit var buzzPreLinkCardView: BuzzPreLinkCardView
    lateinit var buzzPreLinkPresenter: BuzzPreLinkPresenter

    override fun onInitView() {
        // Uses buzzPreLinkCardView, so createView must already have run.
        buzzPreLinkPresenter = BuzzPreLinkPresenter(buzzPreLinkCardView, this.createEventParamHelper())
    }

    override fun onBindView() {
        buzzPreLinkPresenter.bindView()
        // fetch() rather than fetchOrNull() means binding relies on data having been dispatched.
        buzzPreLinkPresenter.bindData(dataFetcher.fetch())
    }

    override fun canShowLogic(): Boolean {
        // If no data was dispatched, for example for a hidden card or an invalid repost, the
        // section is not shown.
        val data = dataFetcher.fetchOrNull() ?: return false
        return with(data) {
            // Link previews that are not on the whitelist are never shown.
            val isWhiteList = BuzzLinkStyleHelper.isWhiteListLink(
                article?.user, linkPreViewInfo
            )
            // Example: a whitelisted link whose sectionConfig.enabled is false is shown, whatever
            // the PK setting or the article's module and PK info.
            if (isWhiteList) {
                // Hidden when the new PK module style applies to an article with module and PK info
                !(sectionConfig.enabled && obtainSettings<IFeedSettings>().enablePKModuleNewStyle() &&
                    article?.moduleInfo != null && data.article?.pkInfo != null)
            } else {
                false
            }
        }
    }

    /**
     * Keeps the returned view in buzzPreLinkCardView for onInitView.
     */
    override fun createView(parent: ViewGroup): View =
        ViewPreloader.obtainView(context, BuzzPreLinkCardView::class.java).also { buzzPreLinkCardView = it }
}
