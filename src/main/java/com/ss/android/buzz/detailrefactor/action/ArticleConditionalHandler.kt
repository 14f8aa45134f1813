/*
 * Handles ArticleConditionalAction for BaseArticleCardModel cards. The inherited updater passes
 * the card's article here and then calls notifyChanged.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleConditionalHandler : BaseArticleActionHandler<ArticleConditionalAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleConditionalAction) {
        // The title is replaced only when the article already has a rich title. Otherwise nothing
        // changes, though the model is still notified.
        if (article.hasRichTitle()) {
            article.richTitle = action.richTitle;
        }
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleConditionalAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
