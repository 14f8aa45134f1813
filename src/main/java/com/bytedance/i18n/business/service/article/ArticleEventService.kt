package com.bytedance.i18n.business.service.article

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Puts what an article's events carry about it into the params of the event being built.
 */
interface ArticleEventService {
    fun track(helper: EventParamHelper, article: Article)
}

@ServiceBinding(ArticleEventService::class)
class ArticleEventServiceImpl : ArticleEventService {
    override fun track(helper: EventParamHelper, article: Article) {
        helper.put("group_id", article.mGroupId.toString())
        helper.put("item_id", article.mItemId.toString())
        helper.put("aggr_type", article.mAggrType)
        article.mImprId?.let { helper.put("impr_id", it) }
    }
}
