/*
 * Registers a parser factory that links CommentCardData2 cards to the FeedActionBarSectionGroup
 * section. When such a card is parsed, the card's action model is handed to that section's data
 * fetcher, and the section reads it back when it binds.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbar

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(value = DataParserFactory::class)
class ActionBarDataParserFactory : DataParserFactory {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedActionBarSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ActionBarDataParser()
    }

    class ActionBarDataParser : DataParser<CommentCardData2, FeedActionBarSectionGroup> {
        override fun parse(data: CommentCardData2, section: FeedActionBarSectionGroup, extraTypeInfoMap: Map<Class<out Any>, List<Any>>?) {
            // Stores data.actionModel in the section's dataFetcher; onBindView, onBindDataPayload
            // and the ShowLikeViewAction consumer all read it from there later.
            fetchAndParse(section.dataFetcher, data.actionModel)
        }
    }
}
