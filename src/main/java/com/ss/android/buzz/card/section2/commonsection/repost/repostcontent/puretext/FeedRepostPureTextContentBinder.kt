/*
 * Registers a SectionBinder that maps a feed card config to the pure-text repost content section:
 * it reports the section class and builds that section's config from load parameters that
 * BuzzCardHelper derives from the card config.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class FeedRepostPureTextContentBinder : SectionBinder<FeedCardConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedRepostPureTextContentSection::class.java
    }

    override fun createSection(feedContext: FeedContext, config: FeedCardConfig): SectionConfig {
        // The wrapped FeedLoadParams are later read as sectionConfig.contentConfig when the
        // section builds its presenter in onInitView.
        return FeedRepostPureTextContentConfig(BuzzCardHelper.createContentConfig(config))
    }
}
