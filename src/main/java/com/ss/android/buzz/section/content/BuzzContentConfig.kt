package com.ss.android.buzz.section.content

/**
 * How a page that is no feed shows a post's text: whether a tap opens the post, how many lines
 * show, and the position the text is reported at. It stands for the load params a feed card has.
 */
class BuzzContentConfig(val enabled: Boolean, val limit: Int, val position: Int) {
    val loadParams: FeedLoadParams get() = FeedLoadParams(enabled, limit, position, "detail")
}
