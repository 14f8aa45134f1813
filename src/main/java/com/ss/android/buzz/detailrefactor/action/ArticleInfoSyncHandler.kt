/*
 * Synchronises a card's article with the ArticleInfo carried by ArticleInfoAction. Every listed
 * counter and user flag is overwritten from the snapshot in one pass, after which
 * BaseArticleActionHandler calls notifyChanged once.
 */
package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.ArticleModel

@ServiceBinding(value = UpdaterProvider::class)
class ArticleInfoSyncHandler : BaseArticleActionHandler<ArticleInfoAction>() {
    override fun applyToArticle(article: ArticleModel, action: ArticleInfoAction) {
        // Values are copied as they stand, with no comparison against the current ones, so the
        // snapshot always wins. Article fields not named here, such as richTitle or sames, keep
        // their values.
        article.userRepin = action.articleInfo.userRepin
        article.userDig = action.articleInfo.userDig
        article.digNum = action.articleInfo.digNum
        article.commentNum = action.articleInfo.commentNum
        article.userBury = action.articleInfo.userBury
        article.buryNum = action.articleInfo.buryNum
        article.pinned = action.articleInfo.pinned
        article.viewCount = action.articleInfo.viewCount
        article.repostCount = action.articleInfo.repostCount
        article.impressionCount = action.articleInfo.impressionCount
        article.shareNum = action.articleInfo.shareNum
    }

    override fun getActionClass(): Class<out SectionAction> = ArticleInfoAction::class.java

    override fun getModelClass(): Class<*> = BaseArticleCardModel::class.java

}
