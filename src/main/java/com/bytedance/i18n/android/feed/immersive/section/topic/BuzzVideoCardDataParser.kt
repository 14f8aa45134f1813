/*
 * Declares, through ServiceBinding to DataParserProvider, that BuzzVideoCardModel data is parsed
 * by a VideoCardSectionDataBinder into a VerticalImmersiveHotTopicContentSection.
 */
package com.bytedance.i18n.android.feed.immersive.section.topic

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(DataParserProvider::class)
class BuzzVideoCardDataParser : DataParserProvider {
    override fun getDataClass(): Class<*> = BuzzVideoCardModel::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = VerticalImmersiveHotTopicContentSection::class.java
    /**
     * Builds a new binder on every call; the binder has no fields, so instances are
     * interchangeable.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = VideoCardSectionDataBinder()
}
