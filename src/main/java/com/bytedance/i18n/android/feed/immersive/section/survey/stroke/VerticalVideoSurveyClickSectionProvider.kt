/*
 * Registers this class as a DataParserProvider through ServiceBinding, pairing BuzzVideoCardModel
 * data with VerticalVideoSurveyClickSection. The parser copies the card's survey info, feed item
 * and position into SurveyData and binds it to that section's surveyDataFetcher, which
 * canShowLogic reads.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.stroke

import com.bytedance.i18n.android.feed.immersive.section.survey.SurveyData
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(service = DataParserProvider::class)
class VerticalVideoSurveyClickSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> {
        return BuzzVideoCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return VerticalVideoSurveyClickSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return VerticalVideoSurveyClickDataParser()
    }

    /**
     * Builds SurveyData the same way as the stroke section's parser, so both sections see the same
     * survey info for one card.
     */
    class VerticalVideoSurveyClickDataParser
        : DataParser<BuzzVideoCardModel, VerticalVideoSurveyClickSection> {
        override fun parse(data: BuzzVideoCardModel,
                           section: VerticalVideoSurveyClickSection,
                           cachedData: Map<Class<out Any>, List<Any>>?) {
            // cachedData plays no part here. The result depends only on data and on the section
            // whose fetcher receives it.
            bindSectionData(section.surveyDataFetcher, SurveyData(data.feedItem().surveyInfo, data.feedItem(), data.position()))
        }
    }
}
