package com.bytedance.i18n.business.service.feed.lifecycle.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs

/**
 * Hands a feed's components the list of the feed's view once it is set up.
 */
class ComponentModel(val recyclerView: RecyclerView) {
    val view: View get() = recyclerView

    /** The list as the main feed's own list class, which every feed page's list is. */
    val feedView: MainFeedRecViewAbs get() = recyclerView as MainFeedRecViewAbs
}
