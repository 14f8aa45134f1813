/*
 * On a debounced tap with a non-null view, passes the fragment's trends state to its callout
 * listener. The state is read at click time, not when the listener is built.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class RefreshClickListener(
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
