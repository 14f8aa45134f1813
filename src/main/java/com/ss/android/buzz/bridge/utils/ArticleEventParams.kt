/*
 * Copies an article's identifiers, repost details, author media info, login state and network type
 * into the given EventParamHelper for event reporting, keeping no state of its own.
 */
package com.ss.android.buzz.bridge.utils

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.JsonUtils2
import java.util.Locale

object ArticleEventParams {

    fun applyArticleParams(helper: EventParamHelper, article: ArticleModel, context: Context) {
        helper.put("log_pb", article.logPb)
        helper.put("media_id", article.mediaId ?: 0L)
        helper.put("media_name", article.user?.name)
        helper.put("impr_id", article.imprId)
        helper.put("group_id", article.groupId)
        helper.put("item_id", article.itemId)
        // 对于repost的内容上报一个repost_article_class
        helper.put("article_class", article.articleClass.toLowerCase(Locale.ENGLISH))
        // Without a repost, root_gid is 0 and both root class keys get null; root_article_class is
        // lowercased while repost_article_class keeps the root's original case.
        helper.put("root_gid", article.repostArticle?.groupId ?: 0L)
        helper.put("root_article_class", article.repostArticle?.articleClass?.toLowerCase(Locale.ENGLISH))
        helper.put("repost_article_class", article.repostArticle?.articleClass)
        helper.put("repost_level", article.repostLevel)
        helper.put("topic_id", article.lazyRichSpanText)
        helper.put("is_favorite_banned", article.actionControl.isFavoriteBanned)
        helper.put("login_status",
            ClassRegistry.require(AccountService::class.java, 299, 1).isLogin().let {
                if (it) 1 else 0
            }
        )
        // The flag is added only for reposts; for other articles the key is left out rather than
        // set to false.
        if (article.repostArticle?.let { true }
                ?: false) {
            helper.put("is_repost_article_class", true)
        }

        // extraInfo is parsed as JSON into a map; if either is null nothing is added, and each
        // media key is written as a string only when present.
        article.user?.extraInfo?.let {
            JsonUtils2.toMap(it)?.let { extraMap ->
                extraMap["media_type"]?.let { type ->
                    helper.put("media_type", type.toString())
                }
                extraMap["media_category_1"]?.let { type ->
                    helper.put("media_category_1", type.toString())
                }
                extraMap["media_category_2"]?.let { type ->
                    helper.put("media_category_2", type.toString())
                }
            }
        }
        // Every network type other than Wi-Fi, including none, is reported as 4g.
        helper.put("network",
            if (CoreUtils.networkHelper
                    .networkType() == NetworkUtils.NetworkType.WIFI) "wifi" else "4g")
    }
}
