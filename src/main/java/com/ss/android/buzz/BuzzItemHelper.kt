package com.ss.android.buzz

import android.content.Context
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
        return article
    }
}
