/*
 * Registers, through ServiceBinding, a parser that fills a FeedCardRepostPureTextSectionGroup from
 * a BuzzTextCardModel. The comment info's article goes to the isCanShowSet fetcher. If repost info
 * is enabled and the repost has a valid link preview that passes the white-list check for the
 * repost article's user, a PreLinkData and the repost count are also set.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.extensions.getLinkPreViewValidInfo

@ServiceBinding(DataParserProvider::class)
class FeedCardRepostPureTextSectionGroupProvider : DataParserProvider {
	override fun getDataClass(): Class<*> =
		BuzzTextCardModel::class.java
	override fun getSectionClass() =
		FeedCardRepostPureTextSectionGroup::class.java
	override fun getDataParser() =
		RepostPureTextDataParser()

	class RepostPureTextDataParser : DataParser<BuzzTextCardModel, FeedCardRepostPureTextSectionGroup> {
		override fun parse(data: BuzzTextCardModel, section: FeedCardRepostPureTextSectionGroup, allDatas: Map<Class<out Any>, List<Any>>?) {
			// This runs apart from the repost branch, so the article is still set when repost info
			// is missing or disabled.
			data.commentInfo?.article?.let {
				setValue(section.isCanShowSet(), it)
			}

			data.commentInfo?.repostInfo?.takeIf { it.isEnabled }?.run {
				data.repostModel?.let { repostModel ->
					val article = repostModel.article
					repostModel.contentModel.prewViewInfoList.getLinkPreViewValidInfo()
						?.takeIf {
							BuzzLinkStyleHelper.isWhiteListLink(article?.user, it)
						}
						?.let {
							// The preview pairs with the repost's groupId but with the outer
							// card's preLinkData article. Both fetchers are written only when a
							// preview passes the check.
							setValue(section.checkSectionShowState(), PreLinkData(it, repostModel.groupId, data.preLinkData?.article, true))
							setValue(section.getCountFetcher(), article?.repostCount)
						}
				}
			}
		}
	}
}
