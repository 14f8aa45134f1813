package com.ss.android.application.article.share.refactor.article

/** What a share shares. */
enum class ShareType {
    ARTICLE, TOPIC, TOPIC_VOTE, PROFILE, FOOTBALL, UGC_CHALLENGE_SHARE, APK, H5, NOOP;

    /** The share_type that share events report. */
    val typeName: String
        get() = name.lowercase()
}
