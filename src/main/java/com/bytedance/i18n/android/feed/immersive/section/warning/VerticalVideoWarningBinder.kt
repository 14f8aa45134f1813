/*
 * Copies the card's article tip text into the warning section's fetcher, which the section later
 * reads both to decide whether it shows and to fill the warning view.
 */
package com.bytedance.i18n.android.feed.immersive.section.warning

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

class VerticalVideoWarningBinder : DataParser<BuzzVideoCardModel, VerticalVideoWarningSection> {
    override fun parse(
        data: BuzzVideoCardModel,
        section: VerticalVideoWarningSection,
        pool: Map<Class<out Any>, List<Any>>?
    ) {
        setFetcherValue(section.isCanShowSet, data.article.articleTipText)
    }

}
