/*
 * Applies an ArticleCountAction to the article inside a BaseArticleCardModel. It is registered as
 * an UpdaterProvider, so the updater in BaseArticleActionHandler routes matching actions here.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleCountHandler : BaseArticleActionHandler<ArticleCountAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleCountAction) {
        // Overwrites buryNum with the action's value rather than adding to it.
        article.buryNum = action.buryNum
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleCountAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
