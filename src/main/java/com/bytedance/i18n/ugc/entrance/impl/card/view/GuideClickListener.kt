/*
 * Debounced click handler that opens the URL s in the guide view's context; unlike the bundle
 * variant, it passes no extra parameters.
 */
package com.bytedance.i18n.ugc.entrance.impl.card.view

import android.view.View
import com.bytedance.i18n.router.openUrlInContext
import com.ss.android.uilib.DebouncedClickListener

class GuideClickListener(
    private val time: Long,
    interval: Long,
    private val guideView: BuzzNativeProfilePostGuideEmptyView,
    private val s: String
) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.run {
            openUrlInContext(s, guideView.context)
        }
    }
}
