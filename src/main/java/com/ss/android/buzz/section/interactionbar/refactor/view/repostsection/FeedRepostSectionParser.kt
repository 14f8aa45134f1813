/*
 * Registers, as a DataParserProvider service, the link between CommentCardData2 and
 * FeedRepostSection. Its Parser pushes the card's actionModel into the section's dataFetcher,
 * which onBindView and onBindDataPayload read through fetch.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostsection

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class FeedRepostSectionParser : DataParserProvider {
    override fun getDataClass(): Class<*> =
        CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> =
        FeedRepostSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Returns a new Parser instance on each call.
        return Parser()
    }

    class Parser : DataParser<CommentCardData2, FeedRepostSection> {
        override fun parse(
            data: CommentCardData2,
            section: FeedRepostSection,
            refreshModels: Map<Class<out Any>, List<Any>>?
        ) {
            // refreshModels is not used; only the card's actionModel reaches the fetcher.
            parseWithFetcher(section.dataFetcher, data.actionModel)
        }
    }
}
