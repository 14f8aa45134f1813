package com.ss.android.application.article.feed.view

/**
 * One tab of a FeedTabLayout: its place in the bar, its view, and what the host attached to it.
 */
class FeedTabItem(val position: Int, val customView: FeedTabItemView) {
    lateinit var tag: FeedTabStyle

    val style: FeedTabStyle get() = tag
}
