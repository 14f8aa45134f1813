package com.ss.android.application.article.share

import com.ss.android.application.article.article.Article
import com.ss.android.share.Sharable

/**
 * A share summary that already holds the article to share, so the share menu takes that article
 * as it is instead of building one from the summary.
 */
interface ActivityInfo2 : Sharable {
    fun getArticle(): Article
}
