/*
 * Maps any FeedCardBase to FeedImageCardMediaSectionGroup with a BaseMusicPlayer config, whose
 * isDetail the group reads to pick its layout.
 */
package com.ss.android.buzz.card.section2.image.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedImageCardMediaGroupBinder : SectionBinder<FeedCardBase> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedImageCardMediaSectionGroup::class.java
    /**
     * The config argument is ignored; every card gets BaseMusicPlayer(false).
     */
    override fun createSection(feedContext: FeedContext, config: FeedCardBase): SectionConfig =
        BaseMusicPlayer(false)
}
