package com.ss.android.buzz.card.textcardv2.model

import com.ss.android.buzz.ModuleInfo
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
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

    /** The PK module that the post carries, shown by the PK module card; null when it has none. */
    val pkModule: ModuleInfo?
        get() = article.pkModuleInfo

    /** The PK module in the user style that the PK module card's section shows, built once; null when the post has none. */
    val pkModel: PKCardModelVersion2? by lazy {
        pkModule?.let { info ->
            PKCardModelVersion2().also {
                it.moduleInfo = info
                it.listStyle = JigsawCellModel.LIST_STYLE_USER_STYLE_PK_CARD_LIST_STYLE
            }
        }
    }

    /** The PK that the post links to, null when it links none; a mini PK of type 2 gets the mini PK card. */
    var pkInfo: PkLinkInfo? = null

    class PkLinkInfo(private val pkType: Int, val isPkMini: Boolean) {
        fun getPkType(): Int = pkType
    }

    fun isPreLinkHidden(): Boolean = isHidden

    /** The card's own state, which an ExpandAction sets. */
    val card = CardState()

    class CardState {
        var expanded = false
    }

    /** Rebuilds the section models after the card's state changed. */
    fun refresh() = notifyChanged()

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
