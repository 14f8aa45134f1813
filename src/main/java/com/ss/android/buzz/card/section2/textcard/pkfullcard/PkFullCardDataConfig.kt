/*
 * Registers a DataConfig that links BuzzTextCardModel to FeedPKCardUserStyleContentSection. Its
 * parser hands the model's pkModel to that section's fetcher.
 */
package com.ss.android.buzz.card.section2.textcard.pkfullcard

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataConfig
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.trends.pk.FeedPKCardUserStyleContentSection
import com.ss.android.buzz.section.trends.pk.fetcher

@ServiceBinding(DataConfig::class)
class PkFullCardDataConfig : DataConfig {
    override fun getDataClass(): Class<*> = BuzzTextCardModel::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardUserStyleContentSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return PkFullCardDataParser()
    }

    class PkFullCardDataParser : DataParser<BuzzTextCardModel, FeedPKCardUserStyleContentSection> {
        override fun parse(data: BuzzTextCardModel, section: FeedPKCardUserStyleContentSection, decorators: Map<Class<out Any>, List<Any>>?) {
            // Hidden cards dispatch nothing.
            if (!data.isHidden) {
                // A card without a pkModel also dispatches nothing.
                data.pkModel?.let {
                    // fetcher is the extension imported from the PK section's package.
                    dispatchSectionData(section.fetcher, it)
                }
            }
        }
    }
}
