package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.RecyclerView

/** The list of the feed that [feedContext] belongs to; a section outside a feed has none and throws. */
fun getRecycleView(feedContext: FeedContext?): RecyclerView = feedContext!!.recycleView
