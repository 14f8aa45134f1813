package com.bytedance.mediachooser

import android.os.SystemClock
import com.ss.android.article.ugc.depend.IUgcDepends

/**
 * Times the filter stage of a media page load, for the first page and for later ones, and logs
 * what it cost.
 */
object MediaLoadTracker {
    private var filterStart = 0L

    fun onFilterStart(isFirst: Boolean) {
        filterStart = SystemClock.elapsedRealtime()
    }

    fun onFilterEnd(isFirst: Boolean) {
        IUgcDepends.inst.logger.log(
            MediaChooserConstants.logTag,
            "${if (isFirst) "first - " else ""}filter costs: ${SystemClock.elapsedRealtime() - filterStart}"
        )
    }
}
