package com.ss.android.buzz.section.interactionbar.handler.repost

/**
 * How a tap on repost goes on: straight to the publish page with a comment, through the repost
 * options dialog, or as a quick repost without one.
 */
enum class RepostMode {
    REPOST_WITH_COMMENT,
    REPOST_WITH_OPTIONS_DIALOG,
    FAST_REPOST
}
