package com.bytedance.i18n.business.topic.refactor.trends.section

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.refactor.trends.BubbleConfig
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * What the trends topic page's sections ask of the server and of the page: following the topic,
 * and the posting hint over its posting bar.
 */
class TrendsSection {

    companion object {
        /** The posting bar of the page's layout: 0 original, 1 standing, 2 unstanding, 3 standing v2. */
        fun findUgcBar(activity: Activity, layoutType: Int): View? = when (layoutType) {
            0 -> activity.findViewById(R.id.ugc_bar_original)
            1 -> activity.findViewById(R.id.ugc_bar_standing)
            2 -> activity.findViewById(R.id.ugc_bar_unstanding)
            3 -> activity.findViewById(R.id.ugc_bar_standing_v2)
            else -> null
        }
    }

    suspend fun followTopic(topicId: Long, onResult: (String, String?) -> Unit): Boolean =
        post("/topic/follow", topicId, onResult)

    suspend fun unfollowTopic(topicId: Long, onResult: (String, String?) -> Unit): Boolean =
        post("/topic/unfollow", topicId, onResult)

    /** Reports "success" or "fail" with the reason to the caller, and returns whether it worked. */
    private suspend fun post(path: String, topicId: Long, onResult: (String, String?) -> Unit): Boolean =
        withContext(ThreadPools.io()) {
            val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.getApiUrl(path)).build()
            val params = JsonObject()
            params.addProperty("forum_id", topicId)
            val reason = try {
                val response = FrameApiClient.postJsonString(url, body = params.toString())
                val resp = GsonProvider.getDefaultGson()
                    .fromJson<BaseResp<Any>>(response, object : TypeToken<BaseResp<Any>>() {}.type)
                if (resp.isSuccess()) null else "error_code_${resp.getErrorCode()}"
            } catch (e: Exception) {
                e.javaClass.simpleName
            }
            withContext(ThreadPools.mainDispatcher()) { onResult(if (reason == null) "success" else "fail", reason) }
            reason == null
        }

    /** The hint over the posting bar of the given layout (0..3), or null when that bar is not shown. */
    fun showUgcHintTip(activity: FragmentActivity, layoutType: Int, topic: TrendsTopic?): CommonBubble? {
        val anchor = findUgcBar(activity, layoutType)?.takeIf { it.isShown } ?: return null
        val text = topic?.ugcInputTips?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.bkq)
        return CommonBubble(
            context = activity,
            anchor = anchor,
            bizTag = "TrendsTopicUgcHintTip",
            params = BubbleParams(text = text, arrowDirection = ArrowDirection.DOWN),
            topActivities = listOf("TopicDetailFragment"),
            priority = 316,
            config = BubbleConfig()
        ).also { it.show() }
    }
}
