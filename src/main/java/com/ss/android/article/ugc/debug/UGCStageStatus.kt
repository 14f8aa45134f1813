package com.ss.android.article.ugc.debug

/**
 * How a traced step of the posting flow ended.
 */
enum class UGCStageStatus {
    Success,
    Fail
}
