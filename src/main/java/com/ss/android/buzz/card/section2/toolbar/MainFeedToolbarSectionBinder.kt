/*
 * Registers the binder that builds the config for MainFeedToolbarLayerSection from a video card
 * config. It creates a feed state config, applies its feed settings, and wraps the result in a
 * VideoCoverFeature. That feature uses a cover provider that supplies no cover slices, so the
 * toolbar section adds no cover items.
 */
package com.ss.android.buzz.card.section2.toolbar

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.CardContentConfigFactory
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.cover.VideoCoverSectionCallback
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(value = SectionBinder::class)
class MainFeedToolbarSectionBinder : SectionBinder<VideoCardConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return MainFeedToolbarLayerSection::class.java
    }

    override fun getBinderName(): String {
        return super.getBinderName()
    }

    override fun createSection(feedContext: FeedContext, config: VideoCardConfig): SectionConfig {
        // The state config carries the flags that the toolbar layer reads, such as loop,
        // showShare, showTitle, muted, fullscreen and autoPlayEnabled.
        val stateConfig = CardContentConfigFactory.createFeedStateConfig(config)
        // Applied before the config is wrapped, so the section sees the feed settings from the
        // start.
        stateConfig.applyFeed()
        return VideoCoverFeature(
                stateConfig,
                EmptyVideoCoverProvider())
    }

    /**
     * Returns an empty slice list for every section passed in.
     */
    class EmptyVideoCoverProvider : VideoCoverSectionCallback {
        override fun getCoverItems(videoSection: AbsSection<*>): List<AbsSectionSlice> {
            return emptyList()
        }
    }
}
