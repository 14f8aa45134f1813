/*
 * Base for the article action handlers. Subclasses implement applyToArticle, and the final
 * getUpdater wraps it in a SectionUpdater that edits the card model's article and then notifies
 * the model.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

/**
 * Binding with a class of Action.
 * Applies the action to the article held by a BaseArticleCardModel.
 */
abstract class BaseArticleActionHandler<Action : SectionAction> : UpdaterProvider {
    final override fun getUpdater() = object : SectionUpdater<BaseArticleCardModel, Action> {
        override fun update(model: BaseArticleCardModel, action: Action) {
            applyToArticle(model.article, action)
            // Notification follows the mutation, so whatever reacts to it reads the already
            // updated article.
            model.notifyChanged()
        }
    }

    abstract fun applyToArticle(article: ArticleModel, action: Action)
}
