package com.bytedance.i18n.business.topic.refactor.trends.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopicArguments
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Where the trends topic page's posting bar leads: the album, the text editor and the GIF panel,
 * each for the page's topic and with the event params that the page was opened with. Without an
 * activity or a topic nothing opens.
 */
class TrendsStateHolder {

    private fun params(activity: Activity) = EventParamHelper(activity.intent?.extras, null, TrendsStateHolder::class.java.name)

    fun openAlbum(activity: FragmentActivity?, topic: TrendsTopic?, arguments: TrendsTopicArguments, wordLimit: Int?) {
        if (activity == null || topic == null) return
        TopicUgcLauncher.openMixMediaChooser(activity, params(activity))
    }

    fun openEditor(activity: FragmentActivity?, topic: TrendsTopic?, arguments: TrendsTopicArguments, wordLimit: Int?) {
        if (activity == null || topic == null) return
        TopicUgcLauncher.openPublisher(activity, params(activity))
    }

    fun openGifPanel(activity: FragmentActivity?, topic: TrendsTopic?, arguments: TrendsTopicArguments, wordLimit: Int?) {
        if (activity == null || topic == null) return
        TopicUgcLauncher.showCommentSheet(activity, params(activity), null)
    }

    /** The posting bar's hint: the topic's own, else the app's. */
    fun getTips(activity: Activity?, topic: TrendsTopic): String =
        topic.ugcInputTips?.takeIf { it.isNotBlank() } ?: activity?.getString(R.string.buv).orEmpty()
}
