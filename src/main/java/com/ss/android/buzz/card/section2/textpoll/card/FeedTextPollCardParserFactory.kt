/*
 * Registers a data parser that connects BuzzPollCardModel to FeedTextPollCardRootSectionGroup. The
 * factory reports the pair of classes it handles and returns the parser. The parser passes each
 * model to the group's dataFetcher, which the group reads back when it binds and handles events.
 */
package com.ss.android.buzz.card.section2.textpoll.card

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(value = DataParserFactory::class)
class FeedTextPollCardParserFactory : DataParserFactory {
    /**
     * Returns a new parser instance on every call. The parser holds no state.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedTextPollCardParser()
    }

    override fun getDataClass(): Class<*> = BuzzPollCardModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedTextPollCardRootSectionGroup::class.java

    class FeedTextPollCardParser : DataParser<BuzzPollCardModel, FeedTextPollCardRootSectionGroup> {
        /**
         * sectionMap is not used. Only the root group receives data from this parser.
         */
        override fun parse(data: BuzzPollCardModel, section: FeedTextPollCardRootSectionGroup, sectionMap: Map<Class<out Any>, List<Any>>?) {
            // Links the model to the group's fetcher. Later calls to section.dataFetcher.fetch()
            // in onBindView and in the action lambdas read this model.
            bindData(section.dataFetcher, data)
        }
    }
}
