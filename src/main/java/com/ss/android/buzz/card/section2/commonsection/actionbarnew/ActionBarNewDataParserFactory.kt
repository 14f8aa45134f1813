/*
 * Registers a parser factory that links CommentCardData2 cards to
 * FeedActionBarSectionGroupRefactor. It mirrors the older action-bar factory, but the parsed
 * action model goes to the refactored section. That section reads the model when binding, logging
 * and handling refresh events.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbarnew

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(value = DataParserFactory::class)
class ActionBarNewDataParserFactory : DataParserFactory {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedActionBarSectionGroupRefactor::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ActionBarNewDataParser()
    }

    class ActionBarNewDataParser : DataParser<CommentCardData2, FeedActionBarSectionGroupRefactor> {
        override fun parse(data: CommentCardData2, section: FeedActionBarSectionGroupRefactor, extraTypeInfoMap: Map<Class<out Any>, List<Any>>?) {
            // Stores data.actionModel in the section's dataFetcher. If it is absent, onBindView
            // and onRefreshEvent find nothing through fetchOrNull and skip their work.
            fetchAndParse(section.dataFetcher, data.actionModel)
        }
    }
}
