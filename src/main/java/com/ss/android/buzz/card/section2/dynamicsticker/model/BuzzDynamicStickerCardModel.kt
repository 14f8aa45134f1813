/*
 * Holds the feed card data for a dynamic sticker post that may wrap a reposted item, all derived
 * from the card's article. initModels must run first to fill the own media model, the repost model
 * and the comment card. The provide methods then read that state, preferring the repost's data and
 * falling back to the card's own.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.model

import com.bytedance.i18n.android.feed.engine.base.BaseVideoCardModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.util.extensions.buildDynamicStickerRepostMediaModel
import com.ss.android.buzz.util.extensions.buildPreloadModel
import com.ss.android.buzz.util.extensions.buildVideoMediaModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

class BuzzDynamicStickerCardModel(groupId: Long, itemId: Long, impr_id: String, aggrType: Int, hotTime: Double) : BaseVideoCardModel(groupId, itemId, impr_id, aggrType, hotTime) {
    /**
     * Null when the article yields no repost, in which case the repost data parsers set nothing
     * and provideContentModel returns null.
     */
    public var dynamicStickerRepostCardModel: DynamicStickerRepostCardModel? = null
    init {
        // Dynamic sticker cards use list style 109
        listStyle = JigsawCellModel.LIST_STYLE_CARD_DYNAMIC_STICKER
    }

    /**
     * Assigned only in initModels, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dynamicStickerMediaModel: VideoCoverModel

    override fun initModels() {
        dynamicStickerMediaModel = buildVideoMediaModel(article)
        dynamicStickerRepostCardModel = buildDynamicStickerRepostMediaModel(article)
        // Replaces commentInfo with one built from the repost model, carrying over the previous
        // repost info; commentInfo becomes null when there is no repost model.
        commentInfo = dynamicStickerRepostCardModel?.toCommentCard(commentInfo?.repostInfo)

    }
    override fun provideContentModel(): BuzzContentModel? {
        return dynamicStickerRepostCardModel?.contentModel
    }

    override fun isCurrentUserCard(): Boolean {
        return AccountUtils.isCurrentUser(this.authorInfo.userId)
    }

    override fun providePreloadModel(): Any? {
        return buildVideoPreloadModel()
    }

    fun buildVideoPreloadModel() = article.video?.let { buildPreloadModel(it) }

    override fun provideImages(): List<BzImage> {
        // Uses the repost's image first and the card's own image otherwise, giving an empty list
        // when both are null; the fallback reads the lateinit field, so it relies on initModels
        // having run.
        return (dynamicStickerRepostCardModel?.dynamicStickerMediaModel?.image ?: dynamicStickerMediaModel.image)?.let { listOf(it) } ?: emptyList()
    }

    companion object {
        fun isDynamicStickerListStyle(listStyle: Int): Boolean {
            return listStyle == JigsawCellModel.LIST_STYLE_CARD_DYNAMIC_STICKER
        }
    }

}
