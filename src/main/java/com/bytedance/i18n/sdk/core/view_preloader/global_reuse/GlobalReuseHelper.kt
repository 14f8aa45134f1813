package com.bytedance.i18n.sdk.core.view_preloader.global_reuse

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader

/** Hands the card views of a list that goes away to the view preloader, for the next list to reuse. */
object GlobalReuseHelper {
    fun recycleViews(recyclerView: RecyclerView, max: Int) {
        (0 until minOf(recyclerView.childCount, max)).map { recyclerView.getChildAt(it) }
            .forEach { ViewPreloader.recycleViewClass(it) }
    }
}
