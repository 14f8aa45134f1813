/*
 * Registers how card data reaches FeedDownloadSection. The provider pairs CommentCardData2 with
 * that section class. Parser then copies the card's actionModel into the section's dataFetcher,
 * which the section reads in onBindView and onBindDataPayload.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class FeedDownloadSectionDataParser : DataParserProvider {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedDownloadSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Creates a new Parser on each call, and the Parser keeps no state.
        return FeedDownloadSectionDataParser.Parser()
    }

    class Parser : DataParser<CommentCardData2, FeedDownloadSection> {

        override fun parse(
            data: CommentCardData2,
            section: FeedDownloadSection,
            payload: Map<Class<out Any>, List<Any>>?
        ) {
            // The payload is ignored here, so the whole actionModel is bound on every parse. The
            // section then decides what to refresh from the payload.
            bindData(section.dataFetcher, data.actionModel)
        }
    }
}
