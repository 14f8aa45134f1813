/*
 * A debounced tap opens the UGC publisher from the host activity with the host fragment's event
 * params. It also passes the fragment's uploadSendChannel, read at click time, and leaves
 * publishPageText at its default.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.ss.android.uilib.DebouncedClickListener

class UgcPostClickListener(
    val topicId: Long,
    time: Long,
    val fragment: TrendsTopicWidgetFragment
) : DebouncedClickListener(time) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            TopicUgcLauncher.openPublisher(
                fragment.hostActivity, fragment.hostFragment.eventParamHelper,
                uploadSendChannel = fragment.uploadSendChannel,
            )
        }
    }
}
