/*
 * Registers, through ServiceBinding, a DataParserProvider that ties CommentCardData2 card data to
 * FeedCommentSection. The nested parser takes the card's action model and hands it to updateData
 * together with the section's dataFetcher, which FeedCommentSection reads when it binds.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.commentsection

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(
    value = DataParserProvider::class
)
class CommentDataParserBinder : DataParserProvider {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCommentSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return CommentDataParser()
    }

    class CommentDataParser : DataParser<CommentCardData2, FeedCommentSection> {
        override fun parse(data: CommentCardData2, section: FeedCommentSection, map: Map<Class<out Any>, List<Any>>?) {
            // The extra class map is ignored; only the card's action model is passed on.
            updateData(section.dataFetcher, data.getActionModel())
        }
    }
}
