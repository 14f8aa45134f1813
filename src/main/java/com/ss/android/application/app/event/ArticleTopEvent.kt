package com.ss.android.application.app.event

import com.ss.android.application.article.article.Article

/**
 * Posted on the EventBus when an article is put on top (isTop) or taken off it.
 */
class ArticleTopEvent(val article: Article?, val isTop: Boolean)
