package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.ArticleModel

/** Gives the card its article and builds the card's section models from it. */
fun BaseArticleCardModel.fillFromArticle(article: ArticleModel) = bindData(article)
