/*
 * Bound as a DataParserProvider service. It pairs CommentCardData2 with FeedDigSection and
 * supplies the parser that copies each item's action model into the section.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

/**
 * Hands a card's action model to FeedDigSection, whose dataHolder it fills.
 */
@ServiceBinding(DataParserProvider::class)
class FeedDigSectionDataParserProvider : DataParserProvider {
    /**
     * The data type whose items this parser receives.
     */
    override fun getDataClass(): Class<*> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedDigSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> = object : DataParser<CommentCardData2, FeedDigSection> {
        override fun parse(data: CommentCardData2, section: FeedDigSection, payload: Map<Class<out Any>, List<Any>>?) {
            // The payload is ignored, so every parse, full or partial, replaces the dataHolder's
            // value with the item's actionModel.
            setFetcherValue(section.dataHolder, data.actionModel)
        }
    }
}
