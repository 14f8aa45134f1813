/*
 * Applies an ArticleMetaAction to a BaseArticleCardModel's article by overwriting viewCount and
 * commentNum. The inherited updater calls applyToArticle and then notifies the model.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleMetaHandler : BaseArticleActionHandler<ArticleMetaAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleMetaAction) {
        // Both fields are set in one call, so observers notified afterwards see them changed
        // together.
        article.viewCount = action.viewCount
        article.commentNum = action.commentNum
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleMetaAction::class.java
    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
