/*
 * Shows a music challenge tag on an article cover from the BuzzChallenge held in this section's
 * fetcher, which is filled through isCanShowSet. createView takes a preloaded layout and keeps it
 * as the music tag view. onBindView then binds that view with the fetched challenge, the event
 * parameters, and the constant 4. The tag view is lateinit, so onBindView needs createView to have
 * run first.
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
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.section.other.BuzzArticleChallengeMusicTagView
import com.ss.android.buzz.section.other.ChallengeTagFilter
import world.social.group.video.share.R

class FeedCoverMusicChallengeTagSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
) : Section<FeedCoverMusicChallengeTagConfig>(sectionPlaceHolderView, sectionContext, parent) {
    private val dataFetcher: DataFetcher<BuzzChallenge> = fetcherFor(this)
    private lateinit var challengeTagView: BuzzArticleChallengeMusicTagView

    /**
     * The layout root must be a BuzzArticleChallengeMusicTagView, or the cast throws
     * ClassCastException.
     */
    override fun createView(group: ViewGroup): View {
        return ViewPreloader
            .obtainLayoutView(context, R.layout.feed_buzz_article_cover_music_challenge_tag_layout)
            .also { view ->
                challengeTagView = view as BuzzArticleChallengeMusicTagView
            }
    }

    override fun onInitView() {
    }

    override fun onBindView() {
        val challenge = dataFetcher.fetch()
        challengeTagView.bind(challenge, eventParamHelper, 4)
    }

    /**
     * All three checks must pass: the UgcSettings music tag switch, the config's isEnabled flag,
     * and ChallengeTagFilter.canUseSong on the challenge type. A missing challenge gives false,
     * and && stops at the first false check.
     */
    override fun canShowLogic(): Boolean {
        return dataFetcher.fetchOrNull()?.let {
            UgcSettings.isMusicChallengeTagEnabled() && sectionConfig.isEnabled && ChallengeTagFilter.canUseSong(it.type)
        } ?: false
    }

    fun isCanShowSet(): DataFetcher<BuzzChallenge> = dataFetcher
}
