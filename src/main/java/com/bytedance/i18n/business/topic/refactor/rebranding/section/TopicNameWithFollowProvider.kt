/*
 * Registers, through @ServiceBinding as a SectionProvider, the pairing of BuzzTopic data with
 * TopicNameWithFollowSection and its parser. The section framework can then find the section for a
 * topic.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.BuzzTopic

@ServiceBinding(SectionProvider::class)
class TopicNameWithFollowProvider: SectionProvider {
    override fun getDataClass(): Class<*> {
        return BuzzTopic::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>>? {
        return TopicNameWithFollowSection::class.java
    }

    /**
     * Returns a new parser instance on every call; the parser holds no state.
     */
    override fun getDataParser(): DataParser<*, *> {
        return TopicNameWithFollowParser()
    }
}
