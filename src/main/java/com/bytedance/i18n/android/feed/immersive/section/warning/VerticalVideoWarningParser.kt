/*
 * Registered as a SectionParserProvider service, this pairs the BuzzVideoCardModel data class with
 * VerticalVideoWarningSection and names VerticalVideoWarningBinder as the parser that moves data
 * from one to the other.
 */
package com.bytedance.i18n.android.feed.immersive.section.warning

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(SectionParserProvider::class)
class VerticalVideoWarningParser : SectionParserProvider {
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Returns a new binder on each call; the binder has no fields, so separate instances
        // behave the same.
        return VerticalVideoWarningBinder()
    }

    override fun getDataClass(): Class<*> {
        return BuzzVideoCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return VerticalVideoWarningSection::class.java
    }

}
