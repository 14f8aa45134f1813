/*
 * Fills FeedCardRepostPureTextOnlySectionGroup from a BuzzTextCardModel. The comment's article
 * goes to the article fetcher whenever it is present. Pre-link data and the repost count are bound
 * only for a valid repost whose link preview passes the whitelist check.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.bindValue
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.extensions.getLinkPreViewValidInfo

class FeedCardRepostPureTextOnlySectionGroupParseCallback : DataParser<BuzzTextCardModel, FeedCardRepostPureTextOnlySectionGroup> {

    override fun parse(data: BuzzTextCardModel, section: FeedCardRepostPureTextOnlySectionGroup, dependencies: Map<Class<out Any>, List<Any>>?) {
        data.commentInfo?.let { info ->
            info.article?.let { section.isCanShowSet().bindValue(it) }
        }

        data.commentInfo?.let { info ->
            info.repostInfo?.let {
                // Each of these leaves the pre-link and count fetchers unbound for this parse:
                // invalid repost info, a missing repost model, no valid preview, or a
                // non-whitelisted link.
                if (it.isValid) {
                    data.repostModel?.let { repostModel ->
                        repostModel.contentModel.prewViewInfoList.getLinkPreViewValidInfo()?.let { preViewInfo ->
                            if (BuzzLinkStyleHelper.isWhiteListLink(repostModel.article?.user, preViewInfo)) {
                                section.checkSectionShowState().bindValue(PreLinkData(preViewInfo, repostModel.articleId, null, true))
                                // The repost count may be null, and canShowLogic then treats it as
                                // 0.
                                section.getCountFetcher().bindValue(repostModel.article?.repostCount)
                            }
                        }
                    }
                }
            }
        }
    }
}
