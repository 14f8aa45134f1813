package com.ss.android.buzz

/** Questions about an article that pages ask. */
object BuzzArticleUtils {
    /** Whether the article can be shown: it was not deleted. */
    fun isAvailable(article: ArticleModel): Boolean = article.delete == 0

    /** The id of the article's super topic, as text; null when it has none. */
    fun getTopicId(article: ArticleModel): String? = article.superGroup?.id?.toString()
}
