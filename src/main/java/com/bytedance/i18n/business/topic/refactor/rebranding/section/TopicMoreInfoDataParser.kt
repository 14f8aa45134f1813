/*
 * Supplies the topic more-info section with data: it pairs BuzzTopic with TopicMoreInfoSection,
 * and each getDataParser call returns a new TopicMoreInfoDataBinder. The binder passes the creator
 * URL into the section's textData fetcher. It does so only for topics that
 * TopicUtils.isEligibleForRebranding accepts; other topics return early and leave textData unset.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicUtils
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.BuzzTopic

/**
 * Topic more info节点使用的SectionDataProvider
 *
 */
@ServiceBinding(value = SectionDataProvider::class)
class TopicMoreInfoDataParser: SectionDataProvider {

    class TopicMoreInfoDataBinder : DataParser<BuzzTopic, TopicMoreInfoSection> {
        override fun parse(
            data: BuzzTopic,
            section: TopicMoreInfoSection,
            dataMap: Map<Class<out Any>, List<Any>>?
        ) {
            if (!TopicUtils.isEligibleForRebranding(data)) {
                return
            }
            // A topic without creatorInfo sets null here, not an empty string.
            setFetcherValue(section.textData, data.creatorInfo?.url)
        }
    }

    override fun getDataClass(): Class<*> = BuzzTopic::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = TopicMoreInfoSection::class.java

    override fun getDataParser(): DataParser<*, *> {
        return TopicMoreInfoDataBinder()
    }
}
