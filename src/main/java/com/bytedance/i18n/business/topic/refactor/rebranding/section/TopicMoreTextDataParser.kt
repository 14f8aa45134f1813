/*
 * Feeds TopicMoreTextSection a TopicDescriptionInfo built from a BuzzTopic, and each getDataParser
 * call returns a new TopicMoreTextDataBinder. The binder has no early return, so it sets the
 * section data on every parse. Only the below-info flag depends on eligibility.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicUtils
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.BuzzTopic

/**
 * Topic more text节点使用的SectionDataProvider
 *
 */
@ServiceBinding(value = SectionDataProvider::class)
class TopicMoreTextDataParser: SectionDataProvider {

    class TopicMoreTextDataBinder : DataParser<BuzzTopic, TopicMoreTextSection> {
        override fun parse(
            data: BuzzTopic,
            section: TopicMoreTextSection,
            dataMap: Map<Class<out Any>, List<Any>>?
        ) {
            // hasOtherInfoBelow is true if an eligible topic has creatorInfo, or if the
            // announcement is non-empty. For example, an ineligible topic with a non-empty
            // announcement gives true. An eligible topic with null creatorInfo and a null
            // announcement gives false.
            setFetcherValue(section.sectionData, TopicDescriptionInfo(
                data.description, (TopicUtils.isEligibleForRebranding(data) && data.creatorInfo!=null) || !data.announcement.isNullOrEmpty()
            ))
        }
    }

    override fun getDataClass(): Class<*> = BuzzTopic::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = TopicMoreTextSection::class.java

    override fun getDataParser(): DataParser<*, *> {
        return TopicMoreTextDataBinder()
    }
}
