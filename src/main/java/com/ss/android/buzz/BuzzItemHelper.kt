package com.ss.android.buzz

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.ShareChannel
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * What the app reads off a post (ArticleModel) in more than one place.
 */
object BuzzItemHelper {
    /**
     * The post as an Article of the share and action helpers: its fields are read from the post's
     * JSON form, with its share link, and the channel's images, when it carries some, are the ones
     * shared.
     * @param fromBuzzPage whether the post is shared from the buzz page.
     */
    @JvmStatic
    fun toArticle(articleModel: ArticleModel, context: Context, channel: ShareChannel?, fromBuzzPage: Boolean): Article {
        val article = Article(articleModel.groupId, articleModel.itemId, articleModel.aggrType)
        article.bindHeloData(context, JSONObject(GsonProvider.gson.toJson(articleModel)), channel)
        article.mShareUrl = articleModel.shareUrl
        article.mMyPostPinStatus = articleModel.myPostPinStatus
        return article
    }

    /** A chat ad is told by the article class that its log extra carries. */
    @JvmStatic
    fun isChatAd(articleModel: ArticleModel): Boolean = articleModel.i18nArticleClass == "ChatAd"

    /** Its media may be saved when its switches allow saving and its author did not turn it off. */
    @JvmStatic
    fun isDownloadable(articleModel: ArticleModel): Boolean =
        articleModel.actionControl.resolveEnableSave() &&
            articleModel.groupPermission?.savePermission != BuzzGroupPermission.DISABLED

    @JvmStatic
    fun isRepostable(articleModel: ArticleModel): Boolean = articleModel.actionControl.resolveEnableRepost()

    @JvmStatic
    fun isShareable(articleModel: ArticleModel): Boolean = articleModel.actionControl.resolveEnableShare()

    /** A post is published once the server gave it a publish time, and while it is not deleted. */
    @JvmStatic
    fun isPublished(articleModel: ArticleModel): Boolean = articleModel.delete == 0 && articleModel.publishTime > 0

    /** Whether the signed-in user wrote the post. */
    @JvmStatic
    fun isOwnArticle(articleModel: ArticleModel): Boolean {
        val userId = ClassRegistry.require(AccountService::class.java, 299, 1).getCurrentUserId()
        return userId != 0L && articleModel.user?.getUserId() == userId
    }

    /** A post of a publisher (PGC): its author is a media account, one that has a media type. */
    @JvmStatic
    fun isPgc(articleModel: ArticleModel): Boolean = (articleModel.user?.type ?: 0) != 0

    /** A watermark is shown unless the post turns it off. */
    @JvmStatic
    fun canShowWatermark(articleModel: ArticleModel): Boolean = articleModel.enableWaterMark != false

    /** Whether the post's video may be played in landscape. */
    @JvmStatic
    fun isLandscapeEnabled(articleModel: ArticleModel): Boolean = articleModel.video?.landscapeEnabled == true

    /** Whether the post's author is a verified account: one that carries its auth info. */
    @JvmStatic
    fun isVerified(articleModel: ArticleModel): Boolean = !articleModel.user?.authorInfoStr.isNullOrEmpty()

    /** The post's text with the rich spans that mark its mentions, topics and links. */
    @JvmStatic
    fun getContentAndRichSpan(articleModel: ArticleModel): Pair<String, RichSpan?> =
        Pair(articleModel.title, articleModel.richSpan)
}
