/*
 * Reacts to a finished upload by switching the topic page to a tab. The switch happens only when
 * the upload came from one of three topic channels. A category id is chosen by the topic's
 * enableUploadInAllTab flag, and the TopicDataProvider taken from ClassRegistry turns it into a
 * tab index. That tab is then selected with animation. The class is registered through
 * ServiceBinding, so callers reach it as a UgcFinishTopicProvider.
 */
package com.bytedance.i18n.business.topic.refactor.trends.ugc

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishTopicProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.ugc.UploadDoneEvent

@ServiceBinding(service = UgcFinishTopicProvider::class)
class TopicUgcFinishHandler : UgcFinishTopicProvider {
    override fun getFinishType(): Int = 3

    override fun finishUgcInTopic(activity: FragmentActivity, params: UgcFinishInTopicParams) {
        // The provider is fetched before the channel check, so it is resolved even when no tab
        // ends up selected.
        val topicDataProvider = ClassRegistry.require(TopicDataProvider::class.java, 521, 2)
        val channelName = params.channelName
        // Uploads from any other channel leave the page as it is.
        if (channelName == UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL.channelName ||
            channelName == UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL_ALL.channelName ||
            channelName == UploadDoneEvent.UploadDoneSendChannel.TOPIC_VIDEO_VOTE.channelName
        ) {
            val userId = if (params.buzzTopic.enableUploadInAllTab) {
                "3921"
            } else {
                "3922"
            }
            // getCategoryIndex returns -1 when no tab matches. In that case nothing is opened.
            val tabId = topicDataProvider
                .getCategoryIndex(
                    activity, userId
                )
                .takeIf { it != -1 }
                ?: return
            topicDataProvider.selectTab(activity, tabId, ignoreAnim = false, source = "ugc_finish")
        }
    }
}
