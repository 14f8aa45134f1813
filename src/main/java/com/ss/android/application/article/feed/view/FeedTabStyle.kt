package com.ss.android.application.article.feed.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.uilib.tablayout.widget.MsgView

/**
 * What the host keeps for a tab: its id, its views and the tag of the fragment it shows.
 * reportPosition says whether the tab's position goes into its events.
 */
class FeedTabStyle(val reportPosition: Boolean) {
    var tabId: Int = 0
    lateinit var tabView: ViewGroup
    lateinit var iconView: ImageView
    lateinit var textView: TextView
    lateinit var badgeViewV2: MsgView
    lateinit var badgeDotView: ImageView
    var fragmentTag: String = ""

    /** The kind of tab, told by its id. */
    val type: Int get() = tabId

    /** Whether the tab is kept as the selected one when the bar preloads it. */
    var shouldPreload = false
}
