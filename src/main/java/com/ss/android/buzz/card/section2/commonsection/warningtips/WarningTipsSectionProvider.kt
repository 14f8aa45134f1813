/*
 * Registered as a SectionProvider service, it ties CommentCardData2 to FeedWarningTipsSection and
 * returns a new WarningTipsDataParser on each call to fill that section's params from the card.
 */
package com.ss.android.buzz.card.section2.commonsection.warningtips

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(SectionProvider::class)
class WarningTipsSectionProvider : SectionProvider {
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = WarningTipsDataParser()

    override fun getDataClass(): Class<*> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedWarningTipsSection::class.java
}
