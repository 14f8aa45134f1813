/*
 * A debounced tap with a non-null view opens the mixed media chooser from the fragment's host
 * activity. It passes along the host fragment's eventParamHelper.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.ss.android.uilib.DebouncedClickListener

class UgcCreateClickListener(
    val topicId: Long,
    time: Long,
    val fragment: TrendsTopicWidgetFragment
) : DebouncedClickListener(time) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            TopicUgcLauncher.openMixMediaChooser(
                fragment.hostActivity, fragment.hostFragment.eventParamHelper
            )
        }
    }
}
