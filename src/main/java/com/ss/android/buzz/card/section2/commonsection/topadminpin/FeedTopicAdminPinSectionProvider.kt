/*
 * Registers a parser that binds CommentCardData2 to FeedTopicAdminPinSection. parse copies the
 * card article's topicAdminPin into the section's pinDataFetcher.
 */
package com.ss.android.buzz.card.section2.commonsection.topadminpin

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class FeedTopicAdminPinSectionProvider : DataParserProvider {
	override fun getDataClass(): Class<*> =
		CommentCardData2::class.java
	override fun getDataParser(): DataParser<*, out AbsSection<*>> =
		FeedTopicAdminPinDataParser()
	override fun getSectionClass(): Class<out AbsSection<*>> =
		FeedTopicAdminPinSection::class.java

	class FeedTopicAdminPinDataParser : DataParser<CommentCardData2, FeedTopicAdminPinSection> {
		override fun parse(data: CommentCardData2, section: FeedTopicAdminPinSection, allDatas: Map<Class<out Any>, List<Any>>?) {
			// When topicAdminPin is null, the fetcher is not written for this card.
			data.cardItem.article.topicAdminPin?.let {
				setValue(section.pinDataFetcher, it)
			}
		}
	}
}
