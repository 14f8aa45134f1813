package com.bytedance.i18n.business.article.service.api

import com.ss.android.application.article.article.Article

/**
 * Tells which kind of detail page an article opens in.
 */
interface ArticleTypeResolver {
    fun resolveType(article: Article): Int
}
