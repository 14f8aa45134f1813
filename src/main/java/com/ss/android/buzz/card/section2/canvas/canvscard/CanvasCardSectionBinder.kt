/*
 * Builds the section config for FeedCanvasCardRootSectionGroup by wrapping the incoming
 * BuzzActionBarCard unchanged in a CanvasCardConfigSection, which bindData later passes to
 * BuzzCardViewHelper.bind as sectionConfig.config.
 */
package com.ss.android.buzz.card.section2.canvas.canvscard

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.actionbar.BuzzActionBarCard
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class CanvasCardSectionBinder : SectionBinder<BuzzActionBarCard> {
    override fun getSectionClass() = FeedCanvasCardRootSectionGroup::class.java

    override fun createSection(feedContext: FeedContext, config: BuzzActionBarCard): SectionConfig {
        return CanvasCardConfigSection(config)
    }

}
