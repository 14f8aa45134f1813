/*
 * Maps ImageCardV2Card configs to FeedImageCardSectionRootGroup. Each card is wrapped in
 * ImageCardSectionConfig, so the root group reads it back as imageCardConfig when binding.
 */
package com.ss.android.buzz.card.section2.image.imagecard

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.imagecardv2.ImageCardV2Card
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class ImageCardSectionBinder : SectionBinder<ImageCardV2Card> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedImageCardSectionRootGroup::class.java

    /**
     * feedContext is not used; only the card goes into the config.
     */
    override fun createSection(feedContext: FeedContext, config: ImageCardV2Card): SectionConfig =
        ImageCardSectionConfig(config)
}
