/*
 * Sets up snapping and snap-position reporting on one list in a single call.
 */
package com.ss.android.utils.ui.rv

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.ss.android.utils.ui.rv.snap.OnSnapPositionChangeListener
import com.ss.android.utils.ui.rv.snap.SnapOnScrollListener

object RecyclerViewUtils {
    /**
     * Makes [recyclerView] snap with [snapHelper] and tells [listener] the position it snaps to.
     */
    @JvmStatic
    fun attachSnapHelperWithListener(
        recyclerView: RecyclerView,
        snapHelper: SnapHelper,
        behavior: SnapOnScrollListener.Behavior,
        listener: OnSnapPositionChangeListener
    ) {
        // attachToRecyclerView throws when the list already has a different fling listener, such
        // as another snap helper.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, listener))
    }
}
