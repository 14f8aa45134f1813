/*
 * Registers, through ServiceBinding, a provider that pairs BuzzTextCardModel with
 * FeedRepostPureTextContentSection, so text cards get that section's two fetchers filled by
 * FeedRepostPureTextDataParser before the section decides whether to show.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

@ServiceBinding(value = SectionDataParserProvider::class)
class FeedRepostPureTextSectionDescriptor : SectionDataParserProvider {
    override fun getDataClass(): Class<*> = BuzzTextCardModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedRepostPureTextContentSection::class.java

    /**
     * A new parser is built on each call; it keeps no fields of its own.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedRepostPureTextDataParser()
}
