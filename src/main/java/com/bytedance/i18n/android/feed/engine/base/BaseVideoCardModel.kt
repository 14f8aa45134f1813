package com.bytedance.i18n.android.feed.engine.base

import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.comment.model.BuzzCommentInfo
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel

/**
 * Feed card of a video post. A subclass builds its media in initModels and provides the repost
 * text, the images and the video preload that the card shows.
 */
abstract class BaseVideoCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int, hotTime: Double) :
    BaseArticleCardModel(groupId, itemId, imprId, aggrType, hotTime) {

    /** The comment side of a repost card; null when the card is no repost. */
    var commentInfo: BuzzCommentInfo? = null

    /** The author of the post, as the card's head shows it. */
    val authorInfo: BuzzHeadInfoModel
        get() = article.buildHeadInfoModel(isFromCache)

    open fun provideContentModel(): BuzzContentModel? = null

    open fun isCurrentUserCard(): Boolean = false

    open fun providePreloadModel(): Any? = null

    open fun provideImages(): List<BzImage> = emptyList()

    override fun getRepostContent() = provideContentModel()

    override fun isFromCurrentUser() = isCurrentUserCard()

    override fun getImageList() = provideImages()
}
