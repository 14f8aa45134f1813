package com.ss.android.buzz.card.textcardv2.model

import com.bytedance.i18n.android.feed.engine.base.NormalArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.section.mediacover.model.SimpleRepostModel
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.extensions.buildContentModel
import com.ss.android.buzz.util.extensions.getLinkPreViewValidInfo

/**
 * Card model for a pure text post (list style 63). A repost carries the reposted article in
 * repostModel.
 */
class BuzzTextCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int,
        hotTime: Double) : NormalArticleCardModel(groupId, itemId, imprId, aggrType, hotTime) {

    var repostModel: SimpleRepostModel? = null

    /** A hidden card shows no link preview of its own. */
    var isHidden = false

    init {
        listStyle = JigsawCellModel.LIST_STYLE_PURE_TEXT
    }

    val isRepost: Boolean
        get() = article.repostArticle != null

    fun isPreLinkHidden(): Boolean = isHidden

    /** The link preview of the card's own post, null when it links nothing that can be shown. */
    val preLinkData: PreLinkData?
        get() = article.buildContentModel(true).prewViewInfoList.getLinkPreViewValidInfo()?.let {
            PreLinkData(it, groupId, article, false)
        }

    companion object {
        fun isSupported(listStyle: Int): Boolean {
            return listStyle == JigsawCellModel.LIST_STYLE_PURE_TEXT
        }
    }
}
