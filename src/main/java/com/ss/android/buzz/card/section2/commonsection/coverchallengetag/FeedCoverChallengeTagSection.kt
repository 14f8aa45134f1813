/*
 * Shows a challenge tag on an article cover, using a BuzzChallenge that
 * FeedCoverChallengeTagDataHandler places in this section's fetcher. createView inflates a
 * preloaded layout and keeps it as the tag view. onBindView hands the fetched challenge to that
 * view, and canShowLogic decides visibility. The config's isEnabled flag switches both the number
 * passed to the view and the filter rule used for visibility.
 */
package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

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
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.ChallengeTagFilter
import world.social.group.video.share.R

class FeedCoverChallengeTagSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
) : Section<FeedCoverChallengeTagConfig>(sectionPlaceHolderView, sectionContext, parent) {
    private val dataFetcher: DataFetcher<BuzzChallenge> = fetcherFor(this)
    private lateinit var challengeTagView: BuzzArticleChallengeTagView

    fun isCanShowSet(): DataFetcher<BuzzChallenge> = dataFetcher

    /**
     * Nothing to prepare; the tag view is set up entirely in createView.
     */
    override fun onInitView() {
    }

    /**
     * The tag view is lateinit, so this needs createView to have run first.
     */
    override fun onBindView() {
        val challenge = dataFetcher.fetch()
        challengeTagView.bindChallengeInfo(
            challenge,
            eventParamHelper,
            if (sectionConfig.isEnabled) 4 else 3
        )
    }

    /**
     * With no fetched challenge the result is false. Otherwise exactly one branch applies: with
     * isEnabled false the challenge must pass isChallengeVisible(it, true), and with isEnabled
     * true it must pass isUnsupportedCcChallenge.
     */
    override fun canShowLogic() = dataFetcher.fetchOrNull()?.let {
        (!sectionConfig.isEnabled && ChallengeTagFilter.isChallengeVisible(
            it,
            true
        )) || (sectionConfig.isEnabled && ChallengeTagFilter.isUnsupportedCcChallenge(it))
    } ?: false

    /**
     * The layout root must be a BuzzArticleChallengeTagView, or the cast throws
     * ClassCastException.
     */
    override fun createView(group: ViewGroup): View =
        ViewPreloader.obtainLayoutView(context, R.layout.feed_buzz_article_cover_challenge_tag_layout).also { view ->
            challengeTagView = view as BuzzArticleChallengeTagView
        }

}
