/*
 * Registers, through ServiceBinding, a provider that pairs CommentCardData2 with
 * FeedRepostContentSectionNew, so cards of that data type get that section's fetchers filled by
 * FeedRepostContentDataParser.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(value = SectionDataParserProvider::class)
class FeedRepostContentSectionDescriptor : SectionDataParserProvider {
    override fun getDataClass(): Class<*> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedRepostContentSectionNew::class.java

    /**
     * A new parser is built on each call; the parser keeps no fields, so instances are
     * interchangeable.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedRepostContentDataParser()
}
