/*
 * Lets the card framework pair FeedDownloadSection with cards described by BaseCardConfig. The
 * DigSectionData built here becomes the sectionConfig from which the section reads
 * actionBarParams.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData

/**
 * Registered as a SectionBinder so the card framework can map BaseCardConfig to FeedDownloadSection.
 */
@ServiceBinding(SectionBinder::class)
class FeedDownloadSectionBinder : SectionBinder<BaseCardConfig> {

    /**
     * Tells the framework which section class this binder's config belongs to.
     */
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedDownloadSection::class.java
    }

    override fun createSection(feedContext: FeedContext, config: BaseCardConfig): SectionConfig {
        // Despite its name, this builds only the config, filling it with the card's action-bar
        // parameters.
        return DigSectionData(BuzzCardHelper.getActionBarParams(config))
    }
}
