/*
 * Copies an article's ids, author id and log params into a page's event param helper, so that
 * events built from that helper carry them.
 */
package com.bytedance.i18n.business.service.stats

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Puts an article's ids and log params into the params that its events carry.
 */
interface ArticleStatHelper {
    fun fillArticleParams(helper: EventParamHelper?, article: Article?)
}

@ServiceBinding(ArticleStatHelper::class)
class ArticleStatHelperImpl : ArticleStatHelper {
    override fun fillArticleParams(helper: EventParamHelper?, article: Article?) {
        // If the helper or the article is missing, nothing is written.
        if (helper == null || article == null) {
            return
        }
        // The numeric ids are put as strings, while the author id and log params go in unchanged.
        helper.put("group_id", article.mGroupId.toString())
        helper.put("item_id", article.mItemId.toString())
        helper.put("media_id", article.mMediaId.toString())
        helper.put("author_id", article.mAuthorId)
        helper.put("log_pb", article.mLogPb)
    }
}
