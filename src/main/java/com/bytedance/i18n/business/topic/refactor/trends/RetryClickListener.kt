/*
 * Same click behaviour as the refresh listener: a debounced tap forwards trendsStateHolder's state
 * at that moment to the fragment's calloutListener.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class RetryClickListener(
    val topicId: Long,
    time: Long,
    val fragment: TrendsTopicWidgetFragment
) : DebouncedClickListener(time) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            fragment.calloutListener.onCallout(fragment.trendsStateHolder.currentState())
        }
    }
}
