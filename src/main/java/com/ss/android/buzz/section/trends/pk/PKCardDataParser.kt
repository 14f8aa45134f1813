/*
 * Fills a FeedPKCardUserStyleContentSection from a PK card model by passing the section's fetcher
 * and the model to setFetcherValue.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser

class PKCardDataParser : DataParser<PKCardModelVersion2, FeedPKCardUserStyleContentSection> {
    override fun parse(
        data: PKCardModelVersion2,
        section: FeedPKCardUserStyleContentSection,
        previousSectionMap: Map<Class<out Any>, List<Any>>?
    ) {
        // previousSectionMap is not read.
        setFetcherValue(section.fetcher, data)
    }
}
