package com.bytedance.i18n.android.feed.engine.base

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.comment.model.BuzzCommentInfo
import com.ss.android.buzz.card.comment.model.CommentCardData
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.util.extensions.buildContentModel
import com.ss.android.buzz.util.extensions.buildFeedActionModel
import com.ss.android.buzz.util.extensions.buildHeadInfoModel
import com.ss.android.buzz.util.extensions.buildHotCommentCardModel

/**
 * Feed card of a video post. A subclass builds its media in initModels and provides the repost
 * text, the images and the video preload that the card shows. Its head, text, action bar and
 * comments come from its article, as a normal article card's do.
 */
abstract class BaseVideoCardModel(groupId: Long, itemId: Long, imprId: String, aggrType: Int, hotTime: Double) :
    BaseArticleCardModel(groupId, itemId, imprId, aggrType, hotTime), CommentCardData2 {

    /** The comment side of a repost card; null when the card is no repost. */
    @get:JvmName("commentInfoOrNull")
    @set:JvmName("updateCommentInfo")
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

    override fun getCommentCardInfo(): BuzzCommentInfo? = commentInfo

    override fun getBaseArticleCardModel(): BaseArticleCardModel = this

    override fun getArticleModel(): ArticleModel = article

    override fun getHotCommentCard(): CommentCardData = article.buildHotCommentCardModel()

    override fun getHeadModelInfo(): BuzzHeadInfoModel = authorInfo

    override fun getContentModelInfo(): BuzzContentModel = article.buildContentModel(true)

    override fun getFeedActionModelInfo(): BuzzActionModel = article.buildFeedActionModel()
}
