/*
 * Registers, through a service binding on DataParserProvider, the pairing of CommentCardData2 with
 * FeedHotTopicSection and supplies FeedHotTopicDataParser for it. Each getDataParser call builds a
 * new parser, and the parser keeps no state of its own.
 */
package com.ss.android.buzz.card.section2.commonsection.topic

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(value = DataParserProvider::class)
class FeedHotTopicProvider : DataParserProvider {

    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedHotTopicSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedHotTopicDataParser()
    }
}
