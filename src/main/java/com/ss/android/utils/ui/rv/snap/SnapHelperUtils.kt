package com.ss.android.utils.ui.rv.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

object SnapHelperUtils {
    /**
     * The adapter position of the item that [snapHelper] would snap [recyclerView] to, or
     * RecyclerView.NO_POSITION (-1) when it shows none.
     */
    @JvmStatic
    fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }
}
