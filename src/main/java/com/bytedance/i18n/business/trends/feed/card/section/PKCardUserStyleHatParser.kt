/*
 * Fills a TopicDetailPagePKCardUserStyleHatSection from a PKCardModelVersion2 card by handing the
 * section's modelFetcher and the card to fetchSectionData.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser

class PKCardUserStyleHatParser : DataParser<PKCardModelVersion2, TopicDetailPagePKCardUserStyleHatSection> {
    /**
     * dependenceMap is not used.
     */
    override fun parse(data: PKCardModelVersion2, section: TopicDetailPagePKCardUserStyleHatSection, dependenceMap: Map<Class<out Any>, List<Any>>?) {
        fetchSectionData(section.modelFetcher, data)
    }
}
