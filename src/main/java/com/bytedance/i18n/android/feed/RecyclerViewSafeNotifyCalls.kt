@file:JvmName("RecyclerViewSafeNotifyCalls")

package com.bytedance.i18n.android.feed

import androidx.recyclerview.widget.RecyclerView

/** The safe item refresh, in the plain-function form that the immersive components call. */
fun notifyItemChangedSafely(adapter: FeedAdapter, mainFeedRecView: RecyclerView, position: Int) =
    adapter.notifyItemChangedSafely(mainFeedRecView, position)
