package com.ss.android.buzz.section.interactionbar.model

/**
 * Where the download of a post's media stands: refused, running (plainly, with an animation or
 * with a loading view), failed, done now, or done before.
 */
enum class ArticleDownloadStatus {
    DENY,
    DOWNLOADING_NORMAL,
    DOWNLOADING_WITH_ANIM,
    DOWNLOADING_WITH_LOADING,
    FAIL,
    SUCCESS,
    HAS_DOWNLOAD
}
