/*
 * Registered as a SectionFactory service, this binds BuzzVideoCardModel cards to
 * VerticalVideoSeekBarLayerSection. Its nested parser copies the card's videoCoverModel into the
 * section's isCanShowSet fetcher, which the section later reads when it reports seek analytics.
 */
package com.bytedance.i18n.android.feed.immersive.section.toolbar.seekbar

import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceImpl(SectionFactory::class)
class VerticalVideoSeekBarSectionFactory : SectionFactory {
    override fun getDataClass(): Class<*> = BuzzVideoCardModel::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = VerticalVideoSeekBarLayerSection::class.java
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = VerticalVideoSeekBarDataParser()

    class VerticalVideoSeekBarDataParser : DataParser<BuzzVideoCardModel, VerticalVideoSeekBarLayerSection> {
        override fun parse(data: BuzzVideoCardModel, section: VerticalVideoSeekBarLayerSection, map: Map<Class<out Any>, List<Any>>?) {
            // Only the cover model is passed on. The rest of the card data and the map argument
            // are not used.
            setFetcherValue(section.isCanShowSet, data.videoCoverModel)
        }
    }
}
