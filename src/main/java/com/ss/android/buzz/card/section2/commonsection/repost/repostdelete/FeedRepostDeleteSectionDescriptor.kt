/*
 * Registers, through ServiceBinding, a provider that pairs CommentCardData2 with
 * FeedRepostDeleteSection and supplies FeedRepostDeleteDataParser to fill that section's repost
 * fetcher.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostdelete

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(value = SectionDataParserProvider::class)
class FeedRepostDeleteSectionDescriptor : SectionDataParserProvider {
    override fun getDataClass(): Class<*> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedRepostDeleteSection::class.java

    /**
     * A new parser is built on each call; it keeps no state between parses.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedRepostDeleteDataParser()
}
