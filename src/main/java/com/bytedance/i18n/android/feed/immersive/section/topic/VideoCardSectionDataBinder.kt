/*
 * Stores the article of a BuzzVideoCardModel in the hot-topic section's dataFetcher, where the
 * section's show check, binding, click handling and show report read it.
 */
package com.bytedance.i18n.android.feed.immersive.section.topic

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

class VideoCardSectionDataBinder : DataParser<BuzzVideoCardModel, VerticalImmersiveHotTopicContentSection> {
    override fun parse(
        data: BuzzVideoCardModel,
        section: VerticalImmersiveHotTopicContentSection,
        conf: Map<Class<out Any>, List<Any>>?
    ) {
        bindSectionData(section.dataFetcher, data.article)
    }
}
