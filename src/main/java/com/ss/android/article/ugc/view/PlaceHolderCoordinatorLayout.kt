package com.ss.android.article.ugc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import world.social.group.video.share.R

/** The music store's main page, which says so when the store has no songs. */
class PlaceHolderCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CoordinatorLayout(context, attrs) {
    private val emptyView = TextView(context).apply { setText(R.string.music_store_empty) }

    fun setEmptyState(empty: Boolean) {
        if (empty && emptyView.parent == null) addView(emptyView) else if (!empty) removeView(emptyView)
    }
}
