/*
 * A debounced tap opens the UGC publisher from the host activity with the host fragment's event
 * params. Unlike the post and video listeners, it leaves uploadSendChannel at its default.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.uilib.DebouncedClickListener

class UgcLiveClickListener(
    val topicId: Long,
    time: Long,
    val fragment: TrendsTopicWidgetFragment
) : DebouncedClickListener(time) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            // The publish page text is read from BuzzSettings3 on every click, so a changed
            // setting takes effect on the next tap.
            TopicUgcLauncher.openPublisher(
                fragment.hostActivity,
                fragment.hostFragment.eventParamHelper,
                publishPageText = ClassRegistry.require(BuzzSettings3::class.java, 513, 2).uploadVideoNoneTopicButtonTitle()
            )
        }
    }
}
