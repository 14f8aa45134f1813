package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleExtra

/** What has been done to the post since it was published, as the stream gave it with the article. */
fun buildArticleExtra(article: ArticleModel): BuzzArticleExtra? = article.articleExtra

/** Gives the card's article [extra], which its sections read. */
fun BaseArticleCardModel.setArticleExtra(extra: BuzzArticleExtra?) {
    article.articleExtra = extra
}
