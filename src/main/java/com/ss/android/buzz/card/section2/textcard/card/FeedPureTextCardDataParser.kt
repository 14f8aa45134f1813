/*
 * Registers, through ServiceBinding under DataParserSpec, that BuzzTextCardModel data bound to
 * FeedPureTextCardRootSectionGroup is handled by FeedPureTextCardDataHandler.
 */
package com.ss.android.buzz.card.section2.textcard.card

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserSpec
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

@ServiceBinding(DataParserSpec::class)
class FeedPureTextCardDataParser : DataParserSpec {
    override fun getDataClass(): Class<BuzzTextCardModel> = BuzzTextCardModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPureTextCardRootSectionGroup::class.java
    /**
     * Each call creates a new handler.
     */
    override fun getDataParser() = FeedPureTextCardDataHandler()
}
