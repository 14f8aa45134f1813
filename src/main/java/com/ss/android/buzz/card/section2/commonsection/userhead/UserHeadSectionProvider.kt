/*
 * Registered as a SectionProvider service, it ties CommentCardData2 to FeedUserHeadSectionGroup
 * and returns a new UserHeadDataParser on each call to move the head info model into that section.
 */
package com.ss.android.buzz.card.section2.commonsection.userhead

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(SectionProvider::class)
class UserHeadSectionProvider : SectionProvider {
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = UserHeadDataParser()

    override fun getDataClass(): Class<*> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedUserHeadSectionGroup::class.java
}
