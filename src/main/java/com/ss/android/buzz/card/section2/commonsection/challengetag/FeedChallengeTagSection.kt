/*
 * Shows a challenge tag in a feed card. The parser binds isCanShowSet, and canShowLogic checks the
 * challenge against the vertical-feed rule and ChallengeTagFilter. createView obtains the
 * BuzzArticleChallengeTagView, and onBindView passes it the challenge together with supportRepost
 * from the config.
 */
package com.ss.android.buzz.card.section2.commonsection.challengetag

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
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.ChallengeTagFilter

class FeedChallengeTagSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) :
    Section<FeedChallengeTagSectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Holds the extracted challenge and whether it counts as a music challenge.
     */
    val isCanShowSet: DataFetcher<ChallengeTagData> = fetcherFor()

    private lateinit var challengeTagView: BuzzArticleChallengeTagView

    override fun onInitView() {
    }

    override fun onBindView() {
        val challenge = isCanShowSet.fetch().challenge
        challengeTagView.bindChallengeInfo(challenge, eventParamHelper(), sectionConfig.supportRepost)
    }

    override fun canShowLogic(): Boolean {
        // 没有挑战
        val data = isCanShowSet.fetchOrNull() ?: return false
        val challenge = data.challenge ?: return false
        // In a vertical feed only music challenges pass, while elsewhere any challenge can pass.
        // For example, isVertical=true with isMusicChallenge=false hides the tag even if the
        // filter accepts the challenge.
        return (!sectionConfig.isVertical || data.isMusicChallenge) && ChallengeTagFilter.isChallengeVisible(challenge)
    }

    override fun createView(container: ViewGroup): View {
        // Stored for onBindView; container is not used.
        return ViewPreloader.obtainView(context2, BuzzArticleChallengeTagView::class.java).also {
            challengeTagView = it
        }
    }
}
