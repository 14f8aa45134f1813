/*
 * Registers, as a SectionProvider through @ServiceBinding, the pairing of BuzzTopic data with
 * TopicOpinionInfoSection. It supplies a new TopicOpinionParser to fill that section.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.BuzzTopic

@ServiceBinding(SectionProvider::class)
class TopicOpinionProvider: SectionProvider {
    override fun getDataClass(): Class<*> {
        return BuzzTopic::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>>? {
        return TopicOpinionInfoSection::class.java
    }

    override fun getDataParser(): DataParser<*, *> {
        return TopicOpinionParser()
    }
}
