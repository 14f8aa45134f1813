/*
 * Handles ArticleSourceAction for BaseArticleCardModel cards. The base updater hands over the
 * card's article, this class copies sames onto it, and the base then calls notifyChanged.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleFlagUpdateHandler : BaseArticleActionHandler<ArticleSourceAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleSourceAction) {
        // Plain assignment: the previous sames value is replaced, not merged.
        article.sames = action.sames
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleSourceAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
