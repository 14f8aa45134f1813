/*
 * Registers the SectionBinder that builds the section config for FeedPureTextMediaSection.
 */
package com.ss.android.buzz.card.section2.textcard.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig

@ServiceBinding(SectionBinder::class)
class PureTextMediaSectionBinder : SectionBinder<TextCardActionBarConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPureTextMediaSection::class.java
    /**
     * Ignores feedContext and the action bar config. Every call returns a new
     * PureTextMediaSectionConfig built with false.
     */
    override fun createSection(
        feedContext: FeedContext,
        config: TextCardActionBarConfig
    ): SectionConfig = PureTextMediaSectionConfig(false)
}
