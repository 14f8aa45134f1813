/*
 * Extension functions that turn an ArticleModel feed item into the section models a feed card is
 * assembled from: the interaction bar, head, content, media covers, repost wrappers, link previews
 * and the chosen challenge. The repost builders take repostedArticle, run the single-article
 * builders on it, and pass the outer article alongside, so most paths end in buildBzContentModel
 * and the cover builders. buildBzContentModel changes the article it runs on: it sorts the
 * richSpan items and rewrites richTitle and the link offsets, so each later call starts from the
 * already rewritten text. Some results also depend on runtime switches read through ClassRegistry
 * and TopicStyleChecker.
 */
package com.ss.android.buzz.util.extensions

import android.content.Context
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.card.ArticleStatusChecker
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.application.service.watermark.ArticleWatermarkService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.Hat
import com.ss.android.buzz.card.comment.model.CommentCardData
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.dynamicsticker.model.DynamicStickerRepostCardModel
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.buzz.richspan.RichSpanPosition
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.ImageBannerModel
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.model.ImageTextRepostModel
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.section.mediacover.model.PollRepostModel
import com.ss.android.buzz.section.mediacover.model.RepostGalleryModel
import com.ss.android.buzz.section.mediacover.model.SimpleRepostModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoRepostModel
import com.ss.android.buzz.section.moreinfo.BuzzLinkMoreInfoModel
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.TopicStyleChecker
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.network.link.preview.url.check.UrlChecker
import com.ss.android.uilib.link.LinkTextUtils
import com.ss.android.uilib.textview.LinkStyle

/** 构建互动栏model */
fun ArticleModel.buildBzFeedActionModel(): BuzzActionModel {
    // Stricter than the canPublishComment passed through below: the article status must be normal
    // and the item must also count as published.
    val topicCanPublishComment =
        ArticleStatusChecker.isNormal(articleStatus) && BuzzItemHelper.isPublished(this)

    val actionModel = BuzzActionModel(
        groupId = groupId,
        itemId = itemId,
        digNum = digNum,
        buryNum = buryNum,
        commentNum = commentNum,
        shareNum = shareNum,
        forwardNum = forwardNum,
        isUserDig = userDig == 1,
        isUserBury = userBury == 1,
        isUserFavorite = userRepin == 1,
        isUserGreet = userGreet,
        greetText = greetText,
        showHeloIcon = showHeloIcon,
        switches = switches,
        canPublishComment = canPublishComment,
        topicCanPublishComment = topicCanPublishComment,
        userActionSource = userActionInfo?.userActionSource,
        article = this
    )
    // The liked/disliked state comes from the reposted article when there is one, otherwise from
    // this article, so a repost shows the reaction on its source.
    val impItem = repostedArticle
    val isLiked = BuzzExtensions.isLiked(impItem ?: this)
    val isDisLiked = BuzzExtensions.isDisliked(impItem ?: this)
    // state is 1 when either reaction is set and 0 when neither is.
    actionModel.state = if (isLiked || isDisLiked) 1 else 0
    return actionModel
}

/** 构建视频model */
fun ArticleModel.buildBzVideoMediaModel(
    repostId: Long? = null,
    repostAuthor: BuzzAuthor? = null
): VideoCoverModel {
    // The large cover is preferred; the middle cover is used only when the large one is null.
    val url = largeCoverUrl ?: middleCoverUrl
    // A duration is formatted only when it is positive; a null, zero or negative duration, or a
    // missing video, leaves mediaDuration null.
    var mediaDuration = video?.let {
        it.duration?.takeIf {
            it > 0
        }?.let { CoreUtils.TimeUtils.formatDuration(it) }
    }
    val _groupId = this.groupId
    val _itemId = this.itemId
    val _partnerCode = this.originDomain
    // Counts as a repost only for a positive id, so both null and 0 give false.
    val _isRepost = repostId != null && repostId > 0L
    return VideoCoverModel(
        repostId = repostId,
        repostAuthor = repostAuthor,
        parentGroupId = _groupId,
        parentItemId = _itemId,
        imageUrl = url,
        partnerCode = _partnerCode,
        mediaDuration = mediaDuration,
        videoData = this,
        isRepost = _isRepost
    )
}

/** 构建投票model */
fun ArticleModel.buildBzPollCoverModel(
    isRepost: Boolean = false,
    pollTopicId: Long = groupId
): PollCoverModel = PollCoverModel(
    groupId = groupId,
    itemId = itemId,
    add = pollInfo,
    pollData = this,
    isRepost = isRepost,
    pollTopicId = pollTopicId
)

/** 构建多图model */
fun ArticleModel.buildBzGalleryCoverModel(
    isGallery: Boolean = false,
    fromType: Int = 0
): ImageGalleryModel {
    // Three cases. With no images and a cover GIF, the GIF is both imageUrl and coverGif. With no
    // images and no GIF, a cover URL is used. Otherwise the first image is the cover, e.g. a list
    // [a, b, c] shows a.
    val realImageList = imageList
    return if (realImageList.isNullOrEmpty()) {
        coverGif?.let {
            ImageGalleryModel(
                groupId = groupId,
                itemId = itemId,
                imageUrl = it,
                imageList = imageList,
                articleData = this@buildBzGalleryCoverModel,
                isGallery = isGallery,
                songItem = songItem,
                coverGif = it,
                isGifVideo = isGifVideo
            )
        } ?: run {
            val url = largeCoverUrl ?: middleCoverUrl
            ImageGalleryModel(
                groupId = groupId,
                itemId = itemId,
                imageUrl = url,
                articleData = this@buildBzGalleryCoverModel,
                isGallery = isGallery,
                songItem = songItem,
                isGifVideo = isGifVideo
            )
        }
    } else {
        // galleryList and fromType are passed only in this branch; the two fallbacks leave them at
        // the model's defaults.
        ImageGalleryModel(
            groupId = groupId,
            itemId = itemId,
            imageUrl = realImageList[0],
            imageList = imageList,
            songItem = songItem,
            galleryList = galleryList,
            articleData = this@buildBzGalleryCoverModel,
            isGallery = isGallery,
            isGifVideo = isGifVideo,
            fromType = fromType
        )
    }
}

fun BuzzActionModel.buildSpipeItem(): SpipeItem {
    // The like count copies digNum, so likes and digs report the same number on the SpipeItem.
    val spipeItem = SpipeItem(ItemType.ARTICLE, groupId, itemId, 0)
    spipeItem.mBuryCount = buryNum
    spipeItem.mDiggCount = digNum
    spipeItem.mCommentCount = commentNum
    spipeItem.mLikeCount = digNum
    spipeItem.mUserBury = isUserBury
    spipeItem.mUserDigg = isUserDig
    spipeItem.mUserRepin = isUserFavorite
    return spipeItem
}

fun BuzzActionModel.getArticleWaterMakerMaterial(context: Context, imageUrl: String): WatermarkMaterial {
    val articleRepost = article?.repostedArticle
    // Publish state is checked on the reposted article when present, else on the article itself;
    // with no article at all it is false.
    val isPublished = if (articleRepost != null) {
        BuzzItemHelper.isPublished(articleRepost)
    } else {
        article?.let { BuzzItemHelper.isPublished(it) } == true
    }

    // The watermark service is resolved through ClassRegistry and receives the article, the image
    // URL and the publish flag worked out above.
    return ClassRegistry
        .require(ArticleWatermarkService::class.java, 287, 2)
        .getMaterial(article, context, imageUrl, isPublished)
}

fun ArticleModel.buildHotCommentCardModel(): CommentCardData {
    return CommentCardData(hotComment, this)
}

// img_banner

fun ArticleModel.buildBzImageBannerModel(): ImageBannerModel {
    return ImageBannerModel(groupId, itemId, largeCoverUrl)
}

// image_text

fun ArticleModel.buildBzImageTextMediaModel(): ImageTextCardModel {
    // The content is built with syncGroupId true and the gallery with isGallery true; building the
    // content also rewrites this article's richTitle.
    return ImageTextCardModel(groupId, itemId, this, buildBzContentModel(true), buildBzGalleryCoverModel(true))
}

/**
 * 直接的转发引用
 */
fun ArticleModel.buildBzTextRepostModel(): SimpleRepostModel? {
    // Null when nothing is reposted; the source's content is built as forwarded text (isForward
    // true).
    return repostedArticle?.let {
        SimpleRepostModel(it.groupId, it.itemId, it.buildBzContentModel(true, true), it)
    }
}

/**
 * 针对图文
 */
fun ArticleModel.buildBzImageTextRepostModel(): ImageTextRepostModel? {
    // contentChanged is true here, so the nested content model has an empty title and content and
    // no richSpan, while the media model still carries the source's text.
    return repostedArticle?.let {
        ImageTextRepostModel(
            it.groupId, it.itemId, this, it, it.buildBzContentModel(false, true, true),
            it.buildBzImageTextMediaModel()
        )
    }
}

/**
 * 图集类型
 */
fun ArticleModel.buildBzImageRepostMediaModel(): RepostGalleryModel? {
    return repostedArticle?.let {
        RepostGalleryModel(
            it.groupId, it.itemId, it.largeCoverUrl ?: it.middleCoverUrl, this, it,
            it.buildBzContentModel(true, true), it.buildBzGalleryCoverModel(true)
        )
    }
}

fun ArticleModel.buildPkCardModel(): PKCardModelVersion2? {
    return moduleInfo?.let { info ->
        PKCardModelVersion2().also {
            it.moduleInfo = info
            it.expanded = true
            it.commentList = pkCommentList
            it.nextCursor = groupId
        }
    }
}

/**
 * 投票型
 */
fun ArticleModel.buildBzPollRepostCoverModel(): PollRepostModel? {
    // The poll cover is flagged as a repost and keyed to the outer article's groupId, not the
    // source's.
    return repostedArticle?.let {
        PollRepostModel(
            it.groupId, it.itemId, this, it, it.buildBzContentModel(
                true,
                true
            ), it.buildBzPollCoverModel(true, groupId)
        )
    }
}

/**
 * 有视频的转发
 */
fun ArticleModel.buildBzVideoRepostMediaModel(): VideoRepostModel? {
    return repostedArticle?.let {
        // The outer groupId and user become repostId and repostAuthor, so the cover counts as a
        // repost whenever that groupId is positive.
        VideoRepostModel(
            it.groupId, it.itemId, it.largeCoverUrl ?: it.middleCoverUrl, this, it,
            it.buildBzContentModel(true, true), it.buildBzVideoMediaModel(groupId, user)
        )
    }
}

/**
 * 动态表情转发
 */
fun ArticleModel.buildBzDynamicStickerRepostMediaModel(): DynamicStickerRepostCardModel? {
    return repostedArticle?.let {
        // Unlike the video repost, the source's own groupId is passed as repostId and no author is
        // given.
        DynamicStickerRepostCardModel(
            it.groupId, it.itemId, it.largeCoverUrl ?: it.middleCoverUrl, this, it,
            it.buildBzContentModel(true, true), it.buildBzVideoMediaModel(it.groupId)
        )
    }
}

/**
 * 链接预览
 */
fun ArticleModel.buildPreLinkModel(): PreLinkData? {
    // Null unless a preview passes getLinkPreViewValidInfo; building the content model first
    // rewrites richTitle as a side effect.
    return buildBzContentModel(true).prewViewInfoList.getLinkPreViewValidInfo()?.let { preViewInfo ->
        PreLinkData(preViewInfo, groupId, this, false)
    }
}

fun ArticleModel.getHatIgnoreChallenge(): Hat? {
    // Hats whose type is 4 or 5 are dropped; a hat with a null type is kept.
    return hat?.takeIf { (it.hatType == null || it.hatType != 4) && (it.hatType == null || it.hatType != 5) }
}

/** The first titled preview whose domain passes the check. */
fun List<UrlPreviewInfo>.getLinkPreViewValidInfo(): UrlPreviewInfo? {
    // A preview qualifies only with a non-empty title and a domain UrlChecker does not block; an
    // empty list gives null.
    return this.firstOrNull { it.title.length > 0 && !UrlChecker.isBlocked(it.domain) }
}

fun ArticleModel.buildLinkMoreInfoModel(): BuzzLinkMoreInfoModel? {
    // Unlike buildPreLinkModel, the first preview is used with no title or domain check.
    return buildBzContentModel(true).prewViewInfoList.firstOrNull()?.let {
        // The shown action is the display host with scheme and leading www removed; if the URL is
        // null, or any step gives null, a single space is used.
        val action = it.url?.let {
            LinkTextUtils.toDisplayHost(it)
        }?.let {
            LinkTextUtils.stripScheme(it)
        }?.let {
            LinkTextUtils.stripWww(it)
        } ?: " "
        // -1 stands for no platform icon.
        val iconRes = BuzzLinkStyleHelper.getPlatformIcon(it.url) ?: -1
        BuzzLinkMoreInfoModel(
            it, iconRes, action,
            it.url, groupId, user, listStyle == 63
        )
    }
}

/**
 * Copies the feed's ids and classes onto the challenge and returns the same instance, so callers
 * can chain it after firstOrNull.
 */
fun BuzzChallenge.applyFeedToChallenge(feed: ArticleModel) = apply {
    this.impId = feed.imprId.toString()
    this.groupId = feed.groupId
    this.articleClass = feed.articleClass
    this.articleDetailType = feed.detailType
    this.i18nArticleClass = feed.i18nArticleClass
}

fun ArticleModel.buildBzHeadInfoModel(isFollowed: Boolean = false): BuzzHeadInfoModel {
    var headType = BuzzHeadInfoModel.HeadType.USER_HEAD
    // Cell type 49 gets the ad head and no follow model; any other type keeps the user head and
    // builds a follow model only when subscribeItem exists.
    val followSubscribeItem: FollowModel? = when (cellType.toInt()) {
        49 -> {
            headType = BuzzHeadInfoModel.HeadType.AD_HEAD
            null
        }
        else -> {
            subscribeItem?.let {
                FollowModel(
                    it.isSubscribed,
                    it.sourceId,
                    it.sourceName
                )
            }
        }
    }

    // canPublishComment here checks only the article status, without the published check used by
    // the interaction bar.
    return BuzzHeadInfoModel(
        headType = headType,
        switches = switches,
        article = this,
        topic = topic,
        followModel = followSubscribeItem,
        user = user,
        mainTopic = interestForum,
        canPublishComment = ArticleStatusChecker.isNormal(articleStatus),
        publishTime = publishTime,
        groupId = groupId,
        itemId = itemId,
        stickerList = stickerList,
        subtitle = subtitle,
        liveRoomInfo = liveRoomInfo,
        topicBackground = topicBackground,
        topicBackgroundIdentity = topicBackgroundIdentity,
        creatorName = creator.name,
        isTikTokView = isFollowed,
        headTag = buildHeadTag()
    )
}

/**
 * Selects the challenge to show for this article, depending on the feed type and the topic style switches.
 */
fun ArticleModel.getBuzzChallengeByPriority(buzzFyp: Int, isHitExpFollowTopic: Boolean = false): BuzzChallenge? {
    // Checks run in a fixed order and the first match wins. For types 5 and 7 the first entry of
    // sames is returned even when that is null. Types 1 and 3 return it only when it exists and
    // otherwise fall through.
    if (buzzFyp == 5 || buzzFyp == 7) {
        return sames?.firstOrNull()?.applyFeedToChallenge(this)
    }
    if (buzzFyp == 1 || buzzFyp == 3) {
        sames?.firstOrNull()?.let { return it.applyFeedToChallenge(this) }
    }

    // A non-empty c10Response suppresses the challenge entirely.
    val responseOfC10 = c10Response
    if (!responseOfC10.isNullOrEmpty()) {
        return null
    }

    // When the topic style is off, the follow-topic experiment gets no challenge and everyone else
    // gets the first entry of sames.
    if (!TopicStyleChecker.isEnabled()) {
        // Topic style off: only the first challenge, and none for the follow-topic experiment.
        return if (!isHitExpFollowTopic) sames?.firstOrNull()?.applyFeedToChallenge(this) else null
    }

    // True only when a hat exists and is long-time or UGC style; this decides whether the hat's
    // activity topic can stand in for a challenge.
    val activityHandledByChallenge = hat?.isLongTimeOrUgcStyle() == true
    if (isHitExpFollowTopic && !activityHandledByChallenge) {
        return null
    }
    if (isHitExpFollowTopic && !TopicStyleChecker.isFollowTopicEnabled()) {
        return null
    }

    // A challenge in the search parameters forces the first entry of sames.
    if (searchParams?.challenge != null) {
        return sames?.firstOrNull()?.applyFeedToChallenge(this)
    }

    // Shows the hat's activity topic as a challenge.
    fun handleTopicAsChallenge(): BuzzChallenge {
        return BuzzChallenge(
            hashtagName = "activity_topic",
            title = hat?.title,
            withRankList = true,
            jumpUrl = hat?.link,
            extra = hat?.extra
        ).applyFeedToChallenge(this)
    }

    // Without an activity hat the first entry of sames is used, or null when there is none.
    if (!activityHandledByChallenge) {
        return sames?.firstOrNull()?.applyFeedToChallenge(this)
    }
    return when {
        TopicStyleChecker.isFollowTopicEnabled() && isHitExpFollowTopic -> handleTopicAsChallenge()
        TopicStyleChecker.isFeedTopicEnabled() && !isHitExpFollowTopic && (buzzFyp == 6 || buzzFyp == 0) ->
            handleTopicAsChallenge()
        // Types 1 and 3 reach here only when sames had no first entry, so the activity topic fills
        // the gap.
        buzzFyp == 3 || buzzFyp == 1 -> handleTopicAsChallenge()
        else -> null
    }
}

fun ArticleModel.buildBzContentModel(
    syncGroupId: Boolean,
    isForward: Boolean = false,
    contentChanged: Boolean = false
): BuzzContentModel {
    // 高亮链接按照位置排序
    richSpan?.items?.let {
        // Sorting by start makes the replacements below run left to right, which the running
        // offset depends on.
        if (it.size > 1) {
            it.sortBy { it.start }
        }
    }

    // 高亮链接插入文案
    var rmShiftedTitle = 0 // offset
    var isFirst = true
    richSpan?.items?.forEach { link ->
        if (link.type != 3) {
            // 非链接的高亮跟随前面替换产生的偏移
            link.start = link.start - rmShiftedTitle
            return@forEach
        }
        // Links of five characters or fewer are neither replaced nor shifted.
        if (link.length <= 5)
            return@forEach

        // For the last item, when it is a link whose length exceeds its text, the span is clamped
        // to the text length.
        var endIndex = if (link.type == 3 && richSpan?.items?.lastOrNull()?.let { it === link } == true && link.length > link.text.length) {
            link.text.length
        } else {
            link.length
        }
        // The first replaced link needs no shift, since nothing has been removed before it.
        val startIndex = if (isFirst) {
            isFirst = false
            link.start
        } else {
            (link.start - rmShiftedTitle)
        }
        // The end is clamped to [0, title length] and the start to [0, end], so replaceRange gets
        // a valid range.
        endIndex += startIndex
        if (endIndex > this.richTitle.length) {
            endIndex = this.richTitle.length
        } else if (endIndex < 0) {
            endIndex = 0
        }

        val start: Int = when {
            startIndex < 0 -> {
                0
            }
            startIndex > endIndex -> {
                endIndex
            }
            else -> {
                startIndex
            }
        }

        when {
            // With permission, the label comes from LinkStyle and the stored length becomes its
            // limit, so the offset grows by the old length minus limit.
            BuzzLinkStyleHelper.hasPermissions(user) -> {
                // 有权限
                val label =
                    ClassRegistry.require(LinkStyle::class.java, 187, 2).label
                val limit =
                    ClassRegistry.require(LinkStyle::class.java, 187, 2).limit

                this.richTitle = this.richTitle.replaceRange(start, endIndex, label).toString()
                link.start = start
                val diff_ = link.length - limit
                link.length = limit
                rmShiftedTitle += diff_
            }
            else -> {
                // Example: a link at start 4 with length 20 is replaced by the 6-character " Link
                // ", which adds 14 to the offset, so a later span at 30 moves to 16.
                this.richTitle = this.richTitle.replaceRange(start, endIndex, " Link ").toString()
                link.start = start
                val diff_ = link.length - " Link ".length
                link.length = " Link ".length
                rmShiftedTitle += diff_
            }
        }
    }
    // contentChanged blanks title and content and drops richSpan in the result, though richTitle
    // on the article has already been rewritten above.
    val content = if (contentChanged) "" else richTitle
    val title = if (contentChanged) "" else this.title
    val richSpan = if (contentChanged) null else this.richSpan
    // Forwarded content looks up the repost-content rich span; all other content looks up the
    // plain content position.
    return BuzzContentModel(
        groupId, itemId, syncGroupId, title, content, richSpan, lazyRichSpanText, this, isForward,
        findRichSpan(
            if (isForward)
                RichSpanPosition.REPOST_CONTENT
            else
                RichSpanPosition.CONTENT
        )
    )
}
