/*
 * Registers a second DataConfig for the same model and section, tagged "repost". Its parser builds
 * preview data from the reposted item instead of the card's own preLinkData. It goes through a
 * chain of checks in order: comment info exists, the repost info is valid, a repost model exists,
 * a valid preview entry is found, and the reposted article's user and link pass the whitelist. If
 * any step fails, parse returns without dispatching.
 */
package com.ss.android.buzz.card.section2.textcard.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataConfig
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.extensions.getLinkPreViewValidInfo

@ServiceBinding(DataConfig::class)
class RepostPreLinkDataConfig: DataConfig {
    override fun getDataClass(): Class<*> = BuzzTextCardModel::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPureTextMediaSection::class.java
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return RepostPreLinkDataParser()
    }
    /**
     * The tag tells this config apart from PureTextMediaDataConfig, which maps the same model and
     * section pair.
     */
    override fun getTag(): String {
        return "repost"
    }

    class RepostPreLinkDataParser : DataParser<BuzzTextCardModel, FeedPureTextMediaSection> {
        override fun parse(data: BuzzTextCardModel, section: FeedPureTextMediaSection, decorators: Map<Class<out Any>, List<Any>>?) {
            data.commentInfo?.let { commentInfo ->
                if (commentInfo.repostInfo?.isValid != true) return

                data.repostModel?.let { model ->
                    val info = model.contentModel.prewViewInfoList.getLinkPreViewValidInfo()
                    if (info != null) {
                        if (BuzzLinkStyleHelper.isWhiteListLink(model.article?.user, info)) {
                            // article is left null. canShowLogic therefore never finds moduleInfo
                            // or pkInfo, so the PK-module rule can never hide a repost preview.
                            dispatchSectionData(
                                section.isCanShowSet(), PreLinkData(
                                    linkPreViewInfo = info,
                                    articleId = model.articleId,
                                    article = null,
                                    needFetchOpenGraph = true
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
