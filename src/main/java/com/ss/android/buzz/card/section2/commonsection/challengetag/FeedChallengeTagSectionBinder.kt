/*
 * Registered as a SectionBinder, it maps feed cards to the challenge tag section and builds its
 * config from the feed scene.
 */
package com.ss.android.buzz.card.section2.commonsection.challengetag

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.android.feed.feedScene
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(com.ss.android.buzz.card.section2.binder.SectionBinder::class)
class FeedChallengeTagSectionBinder : SectionBinder<FeedCardConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedChallengeTagSection::class.java
    }

    override fun createSection(context: FeedContext, config: FeedCardConfig): SectionConfig {
        val feedScene = context.feedScene
        // Only the two immersive scene names count as vertical. A null or any other scene gives
        // false, which lets canShowLogic accept non-music challenges.
        val isVertical = listOf("immersive_vertical", "immersive").contains(feedScene)
        // The last two arguments are fixed at false and 3 here, and the card config itself is not
        // read.
        return FeedChallengeTagSectionConfig(isVertical, false, 3)
    }
}
