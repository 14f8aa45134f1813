package com.ss.android.buzz

import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.base.ShareConfig

/**
 * Builds the ShareConfig of an article's share panel, leaving out the channels named. An
 * implementation overrides one of the two names; each falls back to the other.
 */
interface ShareConfigFactory {
    /** The config of the share sheet of article, with no channel left out. */
    fun create(article: Article?): ShareConfig = getShareInfo(article)

    fun getShareInfo(article: Article?, vararg excludeActionChannelName: String): ShareConfig =
        createShareConfig(article, *excludeActionChannelName)

    fun createShareConfig(article: Article?, vararg excludeActionChannelName: String): ShareConfig =
        getShareInfo(article, *excludeActionChannelName)
}
