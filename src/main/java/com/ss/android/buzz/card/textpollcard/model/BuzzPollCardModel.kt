package com.ss.android.buzz.card.textpollcard.model

import com.bytedance.i18n.android.feed.engine.base.NormalArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.section.mediacover.model.PollRepostModel
import com.ss.android.buzz.util.extensions.buildContentModel

/**
 * Card model for a poll post: a text poll (list style 64) or an image poll (100). A repost of a
 * poll carries the original in repostModel.
 */
class BuzzPollCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int,
        hotTime: Double) : NormalArticleCardModel(groupId, itemId, imprId, aggrType, hotTime) {

    var repostModel: PollRepostModel? = null

    var isMediaVisible = true

    init {
        listStyle = JigsawCellModel.LIST_STYLE_FEED_POLL
    }

    val isRepost: Boolean
        get() = article.repostArticle != null

    fun isPollRepost(): Boolean = isRepost

    /** The card's own poll, which the media sections show when it is no repost. */
    val pollCover: PollCoverModel
        get() = PollCoverModel(groupId, itemId, article.pollInfo, article)

    fun getPollCoverModel(): PollCoverModel = pollCover

    /** The media of the reposted poll, which the repost media sections show. */
    fun mediaInfo(): PollRepostModel? = repostModel

    /** A repost shows the reposted poll, whose votes count for this card's post. */
    override fun initSectionModels() {
        repostModel = article.repostArticle?.let {
            PollRepostModel(it.groupId, it.itemId, article, it, it.buildContentModel(true),
                    PollCoverModel(it.groupId, it.itemId, it.pollInfo, it, true, groupId))
        }
    }

    companion object {
        fun isSupported(listStyle: Int): Boolean {
            return listStyle == JigsawCellModel.LIST_STYLE_FEED_POLL ||
                    listStyle == JigsawCellModel.LIST_STYLE_FEED_IMAGE_POLL
        }
    }
}
