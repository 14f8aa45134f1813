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
            // Opens the comment sheet rather than the publisher, reusing the settings button title
            // the video listener passes as publish page text.
            TopicUgcLauncher.showCommentSheet(
                fragment.hostActivity,
                fragment.hostFragment.eventParamHelper,
                ClassRegistry.require(BuzzSettings3::class.java, 513, 2).uploadVideoNoneTopicButtonTitle()
            )
        }
    }
}
