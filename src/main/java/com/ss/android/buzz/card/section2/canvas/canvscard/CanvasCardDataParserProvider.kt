/*
 * Maps a BuzzImageTextCardModel onto a FeedCanvasCardRootSectionGroup. The provider names the data
 * and section classes, and its parser puts the whole model into the group's dataFetcher, where
 * bindData and the registered consumers read it later.
 */
package com.ss.android.buzz.card.section2.canvas.canvscard

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel

@ServiceBinding(value = DataParserProvider::class)
class CanvasCardDataParserProvider : DataParserProvider {
    override fun getDataClass() = BuzzImageTextCardModel::class.java

    override fun getSectionClass() = FeedCanvasCardRootSectionGroup::class.java

    override fun getDataParser(): DataParser<*, FeedCanvasCardRootSectionGroup> {
        return CanvasCardDataParser()
    }

    class CanvasCardDataParser : DataParser<BuzzImageTextCardModel, FeedCanvasCardRootSectionGroup> {
        override fun parse(data: BuzzImageTextCardModel, section: FeedCanvasCardRootSectionGroup, extraData: Map<Class<out Any>, List<Any>>?) {
            // The whole model is stored rather than a sub-model, because the group reads both
            // article and impr_Id from it.
            setFetcherValue(section.dataFetcher, data)
        }

    }
}
