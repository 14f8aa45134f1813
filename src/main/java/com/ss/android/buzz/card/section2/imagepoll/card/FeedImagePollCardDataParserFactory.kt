/*
 * Pairs BuzzPollCardModel data with FeedImagePollCardRootSectionGroup so the section framework
 * knows which parser to use for that data and section. The nested parser passes the whole model to
 * the group's dataFetcher. getDataParser returns a new parser on each call.
 */
package com.ss.android.buzz.card.section2.imagepoll.card

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(DataParserFactory::class)
class FeedImagePollCardDataParserFactory : DataParserFactory {

    class FeedImagePollCardDataParser : DataParser<BuzzPollCardModel, FeedImagePollCardRootSectionGroup> {
        override fun parse(
            data: BuzzPollCardModel,
            section: FeedImagePollCardRootSectionGroup,
            map: Map<Class<out Any>, List<Any>>?
        ) {
            // The model is passed unchanged; the group later reads article and impr_Id from it
            // through requireData.
            dispatchData(section.dataFetcher, data)
        }
    }

    override fun getDataClass(): Class<*> {
        return BuzzPollCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImagePollCardRootSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedImagePollCardDataParser()
    }
}
