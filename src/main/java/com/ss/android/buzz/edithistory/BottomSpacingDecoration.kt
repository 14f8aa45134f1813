/*
 * Adds a 6 dp gap, rounded to whole pixels, under every item of a RecyclerView, on top of any
 * bottom offset already in the rect.
 */
package com.ss.android.buzz.edithistory

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.utils.DimensUtils
import kotlin.math.roundToInt

class BottomSpacingDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = outRect.bottom + DimensUtils.dpToPx(6, view.context).roundToInt()
    }
}
