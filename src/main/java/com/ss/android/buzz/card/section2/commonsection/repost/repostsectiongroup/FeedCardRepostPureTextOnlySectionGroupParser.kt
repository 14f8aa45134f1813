/*
 * Pairs BuzzTextCardModel data with FeedCardRepostPureTextOnlySectionGroup sections and supplies
 * the callback that fills their fetchers. The ServiceBinding annotation registers it as a
 * DataParserProvider.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

@ServiceBinding(DataParserProvider::class)
class FeedCardRepostPureTextOnlySectionGroupParser : DataParserProvider {
    override fun getDataClass(): Class<*> {
        return BuzzTextCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCardRepostPureTextOnlySectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // A new callback is built on each call.
        return FeedCardRepostPureTextOnlySectionGroupParseCallback()
    }

    override fun getTag(): String {
        // Keeps the interface's default tag.
        return super.getTag()
    }
}
