package com.ss.android.detailaction

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager for a list nested in the share panel: the list measures itself to the
 * height of its items (auto-measure), so a row takes no more room than its actions.
 */
class WrapHeightLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun isAutoMeasureEnabled(): Boolean = true
}
