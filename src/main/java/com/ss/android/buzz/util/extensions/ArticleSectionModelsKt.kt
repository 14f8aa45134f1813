package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BuzzVideo.UrlInfo
import com.ss.android.buzz.card.comment.model.CommentCardData
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.model.DynamicStickerRepostCardModel
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.model.RepostGalleryModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.moreinfo.BuzzLinkMoreInfoModel
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import com.ss.android.follow.view.base.FollowModel

/** The models of a card's sections, each built from the card's article. */

/** The text of the card: the title, its rich spans and the topics they name. */
fun ArticleModel.buildContentModel(useRichTitle: Boolean = false): BuzzContentModel =
    BuzzContentModel(groupId, itemId, useRichTitle, title, richTitle, richSpan, lazyRichSpanText, this)

/**
 * The head of the card: an ad (cell type 49) has no one to follow; any other article offers its
 * source.
 */
fun ArticleModel.buildHeadInfoModel(isFromCache: Boolean = false): BuzzHeadInfoModel {
    val isAd = cellType == 49L
    return BuzzHeadInfoModel(
        headType = if (isAd) BuzzHeadInfoModel.HeadType.AD_HEAD else BuzzHeadInfoModel.HeadType.USER_HEAD,
        article = this,
        topic = topic,
        followModel = if (isAd) null else subscribeItem?.let { FollowModel(it.isSubscribed, it.source_id, it.source_name) },
        user = user,
        mainTopic = interestForum,
        canPublishComment = actionControl.enableComment,
        publishTime = publishTime,
        groupId = groupId,
        itemId = itemId,
        liveRoomInfo = liveRoomInfo,
        topicBackground = topicBackground,
        isFromCache = isFromCache
    )
}

/** The action bar of the card: the counts and what the user has done to the article. */
fun ArticleModel.buildFeedActionModel(): BuzzActionModel = BuzzActionModel(
    groupId = groupId,
    itemId = itemId,
    digNum = digNum,
    buryNum = buryNum,
    commentNum = commentNum,
    shareNum = shareNum,
    favoriteNum = repinNum,
    repostNum = repostCount,
    userDig = userDig == 1,
    userBury = userBury == 1,
    userFavorite = userRepin == 1,
    userGreet = userGreet,
    greetText = greetText,
    showHeloIcon = showHeloIcon,
    userAction = actionControl,
    useWaterMarkConfig = enableWaterMark == true,
    cacheArticle = this
)

/** The hot comments shown under the card. */
fun ArticleModel.buildHotCommentCardModel(): CommentCardData = CommentCardData(topComments, this)

/**
 * The "more info" line of a link post: the first link preview of the text, shown by its host. A
 * post with no preview gets an empty one. List style 63 is the text card.
 */
fun ArticleModel.buildLinkMoreInfoModel(): BuzzLinkMoreInfoModel {
    val preview = buildContentModel(true).prewViewInfoList.firstOrNull() ?: UrlPreviewInfo()
    return BuzzLinkMoreInfoModel(preview, 0, preview.domain ?: "", preview.url ?: "", groupId, user, listStyle == 63)
}

/** The images of the post, with the one at [index] shown first. */
fun ArticleModel.buildGalleryCoverModel(index: Int = 0): ImageGalleryModel {
    val images = imageList
    return ImageGalleryModel(groupId, itemId, images?.getOrNull(index) ?: images?.firstOrNull(), images, galleryList, this,
        isMultiImage = (images?.size ?: 0) > 1, index = index)
}

/** The media of a repost of an image post: the reposted images under the repost's text; null when this is no repost. */
fun ArticleModel.buildImageRepostMediaModel(): RepostGalleryModel? = repostArticle?.let { origin ->
    val gallery = origin.buildGalleryCoverModel()
    RepostGalleryModel(groupId, itemId, gallery.image, this, origin, buildContentModel(true), gallery)
}

/** The preview of the first link in the list that has a page title, null when none has. */
fun List<UrlPreviewInfo>.getLinkPreViewValidInfo(): UrlPreviewInfo? = firstOrNull { !it.title.isNullOrEmpty() }

/** The video cover of the post. */
fun buildVideoMediaModel(article: ArticleModel): VideoCoverModel = with(article) {
    VideoCoverModel(mediaId, user, groupId, itemId, largeCoverUrl ?: middleCoverUrl, originDomain, null, this)
}

/**
 * The media of a repost of a dynamic sticker post: the reposted sticker's cover under the reposted
 * text; null when this is no repost.
 */
fun buildDynamicStickerRepostMediaModel(article: ArticleModel): DynamicStickerRepostCardModel? = article.repostArticle?.let { origin ->
    DynamicStickerRepostCardModel(origin.groupId, origin.itemId, origin.largeCoverUrl ?: origin.middleCoverUrl, article, origin,
        origin.buildContentModel(true), buildVideoMediaModel(origin))
}

/** What the feed preloads of a video: its first url. */
fun buildPreloadModel(video: BuzzVideo): UrlInfo? = video.urlList?.firstOrNull()

/** The card model of the article's list style, built from it; null for a style no card shows. */
fun ArticleModel.buildAbsCardModel(): BaseArticleCardModel? {
    val imprId = this.imprId.toString()
    val listStyle = this.listStyle

    return when {
        BuzzVideoCardModel.isSupported(listStyle) -> BuzzVideoCardModel(
            groupId,
            itemId,
            imprId,
            aggrType,
            hotTime
        ).also {
            it.bindData(this)
        }
        BuzzImageCardModel.isImageStyle(listStyle) -> BuzzImageCardModel(
            groupId,
            itemId,
            imprId,
            aggrType,
            hotTime
        ).also {
            it.bindData(this)
        }
        BuzzTextCardModel.isSupported(listStyle) -> BuzzTextCardModel(
            groupId,
            itemId,
            imprId,
            aggrType,
            hotTime
        ).also {
            it.bindData(this)
        }
        BuzzPollCardModel.isSupported(listStyle) -> BuzzPollCardModel(
            groupId,
            itemId,
            imprId,
            aggrType,
            hotTime
        ).also {
            it.bindData(this)
        }
        BuzzUgcDetailCardModel.isUgcListStyle(listStyle) -> BuzzUgcDetailCardModel(
            groupId,
            itemId,
            imprId,
            aggrType,
            hotTime
        ).also {
            it.bindData(this)
        }
        BuzzImageTextCardModel.isSupported(listStyle) -> BuzzImageTextCardModel(
            groupId, itemId, imprId, aggrType, hotTime
        ).also {
            it.bindData(this)
        }
        BuzzDynamicStickerCardModel.isDynamicStickerListStyle(listStyle) -> BuzzDynamicStickerCardModel(
            groupId, this.itemId, imprId, aggrType, hotTime
        ).also {
            it.bindData(this)
        }
        else -> null
    }
}
