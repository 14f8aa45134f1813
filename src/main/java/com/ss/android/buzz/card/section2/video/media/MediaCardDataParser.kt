package com.ss.android.buzz.card.section2.video.media

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

/**
 * When media is skipped, the fetcher stays unfilled, so canShowLogic hides the group. extDataMap
 * is not used.
 */
class MediaCardDataParser : DataParser<BuzzVideoCardModel, FeedVideoCardMediaSectionGroup> {
    override fun parse(data: BuzzVideoCardModel, section: FeedVideoCardMediaSectionGroup, extDataMap: Map<Class<out Any>, List<Any>>?) {
        // Hand the cover model to the section's fetcher unless the card skips media
        if (!data.shouldSkipMedia()) {
            fillIn(section.dataFetcher, data.createVideoCoverModel())
        }
    }
}
