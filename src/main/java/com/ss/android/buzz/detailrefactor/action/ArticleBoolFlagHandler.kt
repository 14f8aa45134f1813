/*
 * Registered through ServiceBinding as an UpdaterProvider, so ArticleBoolFlagAction updates on a
 * BaseArticleCardModel reach applyToArticle, which writes userRepin. The base class then notifies
 * the model.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleBoolFlagHandler : BaseArticleActionHandler<ArticleBoolFlagAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleBoolFlagAction) {
        // userRepin is stored as an int flag: true becomes 1 and false becomes 0.
        article.userRepin = if (action.userRepinned) 1 else 0
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleBoolFlagAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
