/*
 * Registers a section binder for image poll cards: it names FeedImagePollCardRootSectionGroup as
 * the section class and wraps the incoming ImagePollCardConfig in a FeedImagePollCardSection,
 * which the root group later reads through sectionConfig.config.
 */
package com.ss.android.buzz.card.section2.imagepoll.card

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedImagePollCardBinder2 : SectionBinder<ImagePollCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImagePollCardRootSectionGroup::class.java
    }

    override fun createSection(feedContext: FeedContext, config: ImagePollCardConfig): SectionConfig {
        return FeedImagePollCardSection(config)
    }
}
