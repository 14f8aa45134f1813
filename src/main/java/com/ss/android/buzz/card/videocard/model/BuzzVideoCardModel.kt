package com.ss.android.buzz.card.videocard.model

import com.bytedance.i18n.android.feed.engine.base.NormalArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * Card model for a video post (list style 34). The video cover is built from article, or from the
 * reposted article when this card is a repost.
 */
class BuzzVideoCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int,
        hotTime: Double) : NormalArticleCardModel(groupId, itemId, imprId, aggrType, hotTime) {

    var videoCoverModel: VideoCoverModel? = null

    /** The card's place in its list, -1 until the list sets it. */
    var position = -1

    init {
        listStyle = JigsawCellModel.LIST_STYLE_CARD_VIDEO
    }

    val isRepost: Boolean
        get() = article.repostArticle != null

    /** A card whose article carries no video has no media section to fill. */
    fun shouldSkipMedia(): Boolean = (article.repostArticle ?: article).video == null

    fun createVideoCoverModel(): VideoCoverModel {
        val source = article.repostArticle ?: article
        return VideoCoverModel(source.mediaId, source.user, source.groupId, source.itemId,
                source.largeCoverUrl ?: source.middleCoverUrl, source.originDomain, null, source)
    }

    override fun initSectionModels() {
        videoCoverModel = if (shouldSkipMedia()) null else createVideoCoverModel()
    }

    override fun getImageList(): List<BzImage> {
        return (article.repostArticle ?: article).let { listOfNotNull(it.largeCoverUrl ?: it.middleCoverUrl) }
    }

    companion object {
        fun isSupported(listStyle: Int): Boolean {
            return listStyle == JigsawCellModel.LIST_STYLE_CARD_VIDEO
        }
    }
}
