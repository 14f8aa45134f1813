/*
 * Registers, as a DataParserProvider through ServiceBinding, the pairing of CommentCardData2 data
 * with FeedShareSection. Each call to getDataParser returns a new FeedShareSectionDataParser.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.sharesection

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class FeedShareSectionParserProvider : DataParserProvider {
    override fun getTag(): String {
        // The tag is the parser name from the interface's default getParserName.
        return super.getParserName()
    }

    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedShareSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedShareSectionDataParser()
    }
}
