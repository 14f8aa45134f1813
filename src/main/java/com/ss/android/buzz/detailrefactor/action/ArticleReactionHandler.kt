/*
 * Turns an ArticleLikeAction, built from BuzzEvent.LikeEvent, into article state. Absolute dig and
 * bury counts and the user's flags are copied first, then applyReactionCounts adjusts
 * irregularAction relative to its stored count. The model is notified after both steps.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleReactionHandler : BaseArticleActionHandler<ArticleLikeAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleLikeAction) {
        article.digNum = action.digNum
        article.buryNum = action.buryNum
        // The booleans become int flags: userDigged true gives userDig 1 and false gives 0, and
        // userBury follows the same rule.
        article.userDig = if (action.userDigged) 1 else 0
        article.userBury = if (action.userBuried) 1 else 0
        applyReactionCounts(article, action)
    }

    private fun applyReactionCounts(article: ArticleModel, action: ArticleLikeAction) {
        // Unlike digNum above, actionCount moves by one from its stored value instead of being
        // overwritten. For example, 4 becomes 5 when the user digged and 3 otherwise, so applying
        // the same action twice moves it twice.
        if (action.userDigged) {
            // userActed is true only for a non-null, non-zero userActionSource; if irregularAction
            // is null, every write here is skipped.
            article.irregularAction?.userActed = action.userActionSource != null && action.userActionSource != 0
            article.irregularAction?.userActionSource = action.userActionSource
            val pre = article.irregularAction?.actionCount ?: 0L
            article.irregularAction?.actionCount = pre + 1
        } else {
            article.irregularAction?.userActed = false
            val pre = article.irregularAction?.actionCount ?: 1L
            article.irregularAction?.actionCount = pre - 1
        }
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleLikeAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
