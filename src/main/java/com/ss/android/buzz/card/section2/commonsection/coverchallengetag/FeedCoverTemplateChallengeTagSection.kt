/*
 * Shows a template challenge tag on an article cover. A BuzzChallenge enters through the fetcher
 * exposed by isCanShowSet, and createView keeps a preloaded template tag view. onBindView binds
 * the fetched challenge with the event parameters and the constant 4, and canShowLogic gates
 * visibility. The tag view is lateinit, so binding depends on createView having run first.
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
import com.ss.android.buzz.section.other.BuzzArticleChallengeTemplateTagView
import com.ss.android.buzz.section.other.ChallengeTagFilter
import world.social.group.video.share.R

class FeedCoverTemplateChallengeTagSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
) : Section<FeedCoverTemplateChallengeTagSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    private val dataFetcher: DataFetcher<BuzzChallenge> = fetcherFor(this)
    private lateinit var challengeTagView: BuzzArticleChallengeTemplateTagView

    override fun createView(group: ViewGroup): View {
        // The layout root must be a BuzzArticleChallengeTemplateTagView, or the cast throws
        // ClassCastException.
        return ViewPreloader.obtainLayoutView(
            context,
            R.layout.feed_buzz_article_cover_template_challenge_tag_layout
        ).also { view ->
            challengeTagView = view as BuzzArticleChallengeTemplateTagView
        }
    }

    /**
     * Nothing to prepare; the tag view is obtained in createView.
     */
    override fun onInitView() {
    }

    override fun onBindView() {
        val challenge = dataFetcher.fetch()
        challengeTagView.bind(
            challenge,
            eventParamHelper,
            4
        )
    }

    /**
     * True only when the UgcSettings template tag switch is on, the config's isEnabled flag is
     * set, and ChallengeTagFilter.isChallengeEnabled accepts the challenge. With no fetched
     * challenge, the elvis fallback returns false.
     */
    override fun canShowLogic(): Boolean {
        return dataFetcher.fetchOrNull()?.let {
            UgcSettings.isTemplateChallengeTagEnabled() && sectionConfig.isEnabled && ChallengeTagFilter.isChallengeEnabled(
                it
            )
        } ?: false
    }

    fun isCanShowSet(): DataFetcher<BuzzChallenge> = dataFetcher
}
