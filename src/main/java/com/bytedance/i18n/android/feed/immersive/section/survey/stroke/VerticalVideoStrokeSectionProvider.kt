/*
 * Registers this class as a DataParserProvider through ServiceBinding, pairing BuzzVideoCardModel
 * data with VerticalVideoStrokeSection. getDataClass and getSectionClass name that pairing. The
 * parser's parse builds SurveyData from the card's feed item, its survey info and its position,
 * then binds it to the section's surveyDataFetcher.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.stroke

import com.bytedance.i18n.android.feed.immersive.section.survey.SurveyData
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(service = DataParserProvider::class)
class VerticalVideoStrokeSectionProvider: DataParserProvider {
    override fun getDataClass(): Class<*> {
        return BuzzVideoCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return VerticalVideoStrokeSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return VerticalVideoStrokeDataParser()
    }

    class VerticalVideoStrokeDataParser : DataParser<BuzzVideoCardModel, VerticalVideoStrokeSection> {
        override fun parse(data: BuzzVideoCardModel, section: VerticalVideoStrokeSection, cachedData: Map<Class<out Any>, List<Any>>?) {
            // The bound SurveyData is what the section's canShowLogic later reads through
            // fetchOrNull. The survey info and the feed item both come from the same feedItem()
            // result.
            bindSectionData(section.surveyDataFetcher, SurveyData(
                    data.feedItem().surveyInfo,
                    data.feedItem(),
                    data.position()
            ))
        }
    }
}
