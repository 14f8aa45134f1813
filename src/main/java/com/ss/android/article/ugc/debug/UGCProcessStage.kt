package com.ss.android.article.ugc.debug

/**
 * Where a traced step of the posting flow stands.
 */
enum class UGCProcessStage {
    Start,
    End
}
