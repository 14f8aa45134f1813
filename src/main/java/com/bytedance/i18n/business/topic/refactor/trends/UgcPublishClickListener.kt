/*
 * Behaves exactly as the post listener: a debounced tap opens the UGC publisher with the host
 * fragment's event params. It also passes the fragment's uploadSendChannel as it stands at click
 * time.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.ss.android.uilib.DebouncedClickListener

class UgcPublishClickListener(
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
