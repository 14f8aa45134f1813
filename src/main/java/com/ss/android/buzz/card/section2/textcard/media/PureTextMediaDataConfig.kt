/*
 * Registers a DataConfig that links BuzzTextCardModel to FeedPureTextMediaSection and supplies the
 * parser that fills the section's fetcher. The parser passes the model's own preLinkData on
 * unchanged.
 */
package com.ss.android.buzz.card.section2.textcard.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataConfig
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

/**
 * 关联Data数据和Section类型，是数据和Section类间的桥梁
 */
@ServiceBinding(DataConfig::class)
class PureTextMediaDataConfig : DataConfig {
    override fun getDataClass(): Class<*> = BuzzTextCardModel::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPureTextMediaSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return PureTextMediaDataParser()
    }

    class PureTextMediaDataParser : DataParser<BuzzTextCardModel, FeedPureTextMediaSection> {
        override fun parse(data: BuzzTextCardModel, section: FeedPureTextMediaSection, decorators: Map<Class<out Any>, List<Any>>?) {
            // Nothing is dispatched for hidden cards.
            if (!data.isHidden) {
                // The preLinkData may be null. If it is, canShowLogic's fetchOrNull check then has
                // no data to show.
                dispatchSectionData(section.isCanShowSet(), data.preLinkData)
            }
        }
    }
}
