/*
 * Registers, through ServiceBinding, a parser factory that maps PKCardModelVersion2 data to
 * FeedPKCardUserStyleContentSection and supplies a PKCardDataParser to fill that section.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = SectionParserFactory::class)
class PKCardSectionParserFactory : SectionParserFactory {
    override fun getModelClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardUserStyleContentSection::class.java

    /**
     * A new parser is returned on each call; PKCardDataParser has no fields.
     */
    override fun createParser(): DataParser<*, out AbsSection<*>> = PKCardDataParser()
}
