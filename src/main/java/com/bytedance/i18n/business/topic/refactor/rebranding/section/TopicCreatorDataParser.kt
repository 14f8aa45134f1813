/*
 * Supplies the topic creator section with data: it pairs BuzzTopic with TopicCreatorSection, and
 * each getDataParser call returns a new TopicCreatorDataBinder. The binder passes the topic's
 * founder user info into the section's userData fetcher. It does so only when
 * TopicUtils.isEligibleForRebranding accepts the topic; otherwise it returns early and leaves the
 * fetcher unset.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicUtils
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.BuzzTopic

/**
 * Topic creator节点使用的SectionDataProvider
 *
 */
@ServiceBinding(value = SectionDataProvider::class)
class TopicCreatorDataParser: SectionDataProvider {

    class TopicCreatorDataBinder : DataParser<BuzzTopic, TopicCreatorSection> {
        override fun parse(
            data: BuzzTopic,
            section: TopicCreatorSection,
            dataMap: Map<Class<out Any>, List<Any>>?
        ) {
            if(!TopicUtils.isEligibleForRebranding(data)) {
                return
            }
            // When creatorInfo is absent, the safe call yields null and null is what gets set.
            setFetcherValue(section.userData, data.creatorInfo?.founderUserInfo)
        }
    }

    override fun getDataClass(): Class<*> = BuzzTopic::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = TopicCreatorSection::class.java

    override fun getDataParser(): DataParser<*, *> {
        return TopicCreatorDataBinder()
    }
}
