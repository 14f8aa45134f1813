package com.ss.android.buzz.richspan

/** Where in a post a set of rich spans is shown: its own content or the reposted one. */
enum class RichSpanPosition {
    CONTENT,
    REPOST_CONTENT
}
