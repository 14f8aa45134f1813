/*
 * Starts the publish flow for a video-vote post from a topic module. launchVideoVoteModule reads
 * the current topic from the activity and poster data from the module's pk info, packs them into a
 * VideoVoteForUgcRequest, and runs sendVideoVoteRequest on a background dispatcher in the
 * activity's coroutine scope. sendVideoVoteRequest builds the post title as topic, then link
 * preview, then appended text. It then puts that title, the pk params and the topic video-vote
 * send channel into RouterParams and opens the publish page through PublishRouter. If any needed
 * value is missing, nothing is launched.
 */
package com.bytedance.i18n.business.trends.ugc

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.PkParams
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.launch

object VideoVoteModuleForUgcUtils {


    fun launchVideoVoteModule(
        context: Context,
        eventParamHelper: EventParamHelper,
        clickBy: String,
        moduleInfo: ModuleInfo?
    ) {
        // Only a BuzzAbsActivity works here, because it supplies both the topic holder lookup and
        // the coroutine scope used below.
        val activity = context as? BuzzAbsActivity
        if (activity == null) {
            if (AppContextHolder.getInstance().isDebug()) {
                // Debug builds fail loudly on a wrong context, while release builds just return
                // without doing anything.
                throw RuntimeException("cur view context is not BuzzAbsActivity？")
            }
            return
        }
        val topic =
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getTopicHolder(activity).currentTopic()
        // Each poster field is read through safe calls, so a null module, content or pk info makes
        // that field null.
        val poster = moduleInfo?.content?.pkInfo?.poster
        val posterUgcPreview = moduleInfo?.content?.pkInfo?.posterUgcPreview
        val posterUgcLinkPreviewTitle = moduleInfo?.content?.pkInfo?.posterUgcLinkPreviewTitle
        val posterUgcTitle = moduleInfo?.content?.pkInfo?.posterUgcTitle
        // All six values must be present; if any is null the call returns quietly with no error,
        // even in debug builds.
        if (topic != null && moduleInfo != null
            && poster != null && posterUgcPreview != null
            && posterUgcLinkPreviewTitle != null && posterUgcTitle != null
        ) {
            // BuzzAbsActivity 本身即 CoroutineScope
            activity.launch(ThreadPools.defaultDispatcher()) {
                // The caller's EventParamHelper is wrapped in a new one tagged with this utility's
                // name before it is passed on; the request keeps the default pkValue.
                sendVideoVoteRequest(
                    activity, EventParamHelper(eventParamHelper, "VideoVoteModuleForUgcUtils"),
                    VideoVoteForUgcRequest(
                        topic.id, topic.name,
                        moduleInfo.moduleId, moduleInfo.moduleType,
                        poster, posterUgcPreview,
                        posterUgcTitle, posterUgcLinkPreviewTitle,
                        clickBy
                    )
                )
            }
        }
    }

    suspend fun sendVideoVoteRequest(
        activity: FragmentActivity, eventParamHelper: EventParamHelper, request: VideoVoteForUgcRequest
    ) {
        // The order of the builder calls below sets the order of parts in the final title: topic
        // first, then link preview, then text.
        val ugcTileBuilder = UgcTitleBean.UgcTitleBeanBuilder()
        // 标题中加入话题
        ugcTileBuilder.appendTopic(
            BuzzTopic(
                id = request.topicId,
                name = request.topicName,
            )
        )
        // 链接预览信息
        val preview = with(request) {
            // The preview image takes its uri from posterUgcPreview but its url from
            // posterFeedCardImage. A null url becomes an empty string.
            TitleRichContent.UrlPreviewInfoInPost(
                url = "sslocal://supertopic/topic_detail?topic_id=${topicId}&forum_type=1&is_trend=true&forum_name=${Uri.encode(topicName)}&module_id=${moduleId}&position=vote",
                title = posterUgcPreviewTitle,
                image = BzImage(
                    listOf(UrlListItem(posterFeedCardImage.url ?: "")),
                    uri = posterUgcPreview.uri
                ),
                fakeUrl = true
            )
        }
        // The preview is added after the topic, so the link sits between the topic and the
        // appended title text.
        ugcTileBuilder.appendUrl(":", preview)
        // 追加标题文本
        ugcTileBuilder.setContent(request.posterUgcAppendTitle)
        val routerParams = RouterParams()
        val titleBuilder = ugcTileBuilder.build()
        // The title is set on the router params only when the built title is not empty; otherwise
        // the publish page gets no title.
        if (!titleBuilder.isEmpty()) {
            routerParams.setTitle(ugcTileBuilder.build())
        }
        // moduleType is widened from Int to Long here, and pkValue is whatever the request
        // carries, 99 unless the caller set it.
        routerParams.setPkParams(
            PkParams(
                moduleId = request.moduleId,
                moduleType = request.moduleType.toLong(),
                pkValue = request.pkValue
            )
        )
        // 设置 channel
        routerParams.setSendChannel(UploadDoneEvent.UploadDoneSendChannel.TOPIC_VIDEO_VOTE)
        // 打开发布页
        ClassRegistry.require(PublishRouter::class.java, 412, 2).startPublish(
            activity, UgcTraceParams(
                ugcType = UgcType.WORD_WITH_PIC, clickBy = request.clickBy
            ), eventParamHelper, routerParams
        )
    }
}
