/*
 * Handles ArticleMuteAction, which BuzzArticleDetailRootSectionGroup builds from a
 * BuzzEvent.RepostEvent, by writing its repostCount onto the card's article. Notification is left
 * to BaseArticleActionHandler.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleMuteHandler : BaseArticleActionHandler<ArticleMuteAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleMuteAction) {
        // The count replaces the stored value; it is not incremented here.
        article.repostCount = action.repostCount
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleMuteAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
