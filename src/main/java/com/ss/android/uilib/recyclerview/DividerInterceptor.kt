package com.ss.android.uilib.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Bound with ServiceBinding: tells a list's divider decoration where to leave the divider out.
 */
interface DividerInterceptor {
    /**
     * True when no divider is drawn around holder's item; next is the holder shown below it, null
     * for the last visible one.
     */
    fun interceptDivider(holder: RecyclerView.ViewHolder, next: RecyclerView.ViewHolder?): Boolean
}
