/*
 * Registers a SectionParser service that links BuzzVideoCardModel data to
 * VerticalVideoSurveySection and supplies the binder for that pair. The binder's parse builds a
 * SurveyData from the card's article survey info, the article itself and the card's position, then
 * passes it to bindFetcher on the section's dataFetcher.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(value = SectionParser::class)
class SurveySectionParser:SectionParser {
    override fun getDataClass(): Class<*> {
        return BuzzVideoCardModel::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return SurveySectionBinder()
    }

    override fun getSectionClass() :Class<out AbsSection<*>>{
        return VerticalVideoSurveySection::class.java
    }

    class SurveySectionBinder : DataParser<BuzzVideoCardModel, VerticalVideoSurveySection> {

        override fun parse(data: BuzzVideoCardModel, section: VerticalVideoSurveySection, map: Map<Class<out Any>, List<Any>>?) {
            // The card's position becomes SurveyData.position, which SurveyData also exposes as
            // imprRank.
            bindFetcher(section.dataFetcher, SurveyData(data.article.surveyInfo, data.article, data.position))

        }
    }

}
