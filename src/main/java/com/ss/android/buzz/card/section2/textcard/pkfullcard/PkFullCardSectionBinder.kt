/*
 * Registers the SectionBinder that builds a PKCardSection config for
 * FeedPKCardUserStyleContentSection, choosing the scene from the feed card config.
 */
package com.ss.android.buzz.card.section2.textcard.pkfullcard

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.section.trends.pk.FeedPKCardUserStyleContentSection
import com.ss.android.buzz.section.trends.pk.FeedPkCardScene
import com.ss.android.buzz.section.trends.pk.PKCardSection

@ServiceBinding(SectionBinder::class)
class PkFullCardSectionBinder : SectionBinder<FeedCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardUserStyleContentSection::class.java
    /**
     * feedContext is ignored. Example: if config.isProfile() is true the scene is PROFILE_PAGE;
     * for any other config it is MAIN_FEED.
     */
    override fun createSection(
        feedContext: FeedContext,
        config: FeedCardConfig
    ): SectionConfig = PKCardSection(
        if (config.isProfile()) FeedPkCardScene.PROFILE_PAGE else FeedPkCardScene.MAIN_FEED
    )
}
