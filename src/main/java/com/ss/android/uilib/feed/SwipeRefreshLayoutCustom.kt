package com.ss.android.uilib.feed

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pull-to-refresh container of the app's lists and feeds. */
open class SwipeRefreshLayoutCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    /** Whether a pull now starts a refresh: refreshing is on and the list is at its top. */
    open fun canRefresh(): Boolean = isEnabled && !canChildScrollUp()
}
