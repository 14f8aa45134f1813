package com.ss.android.article.ugc.publish

/**
 * Priority stage of a publish debug log line, P0 the highest.
 */
enum class PublishDebugStage {
    P0,
    P3
}
