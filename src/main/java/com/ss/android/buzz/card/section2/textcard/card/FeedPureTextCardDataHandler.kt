/*
 * Feeds a BuzzTextCardModel into a FeedPureTextCardRootSectionGroup by passing it to the group's
 * dataFetcher. onBindView and the action consumers read it from there.
 */
package com.ss.android.buzz.card.section2.textcard.card

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.fetchData
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

class FeedPureTextCardDataHandler : DataParser<BuzzTextCardModel, FeedPureTextCardRootSectionGroup> {

    override fun parse(
        data: BuzzTextCardModel,
        section: FeedPureTextCardRootSectionGroup,
        relatedDataMap: Map<Class<out Any>, List<Any>>?
    ) {
        section.dataFetcher.fetchData(data)
    }
}
