package com.ss.android.buzz.video

import com.ss.android.buzz.ArticleModel

/** What the video downloads of a post are keyed by. */
object BuzzVideoUtils {
    /** The id of the post's video, which the download url is fetched by; null without a video. */
    fun getVid(article: ArticleModel): String? = article.video?.id

    /** The id of the post's author, as a string; null without an author. */
    fun getUserId(article: ArticleModel): String? = article.user?.id?.toString()
}
