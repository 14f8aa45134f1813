/*
 * Turns immersive-video actions into analytics events and keeps no state between calls. The
 * ad-show and sound-toggle events copy video fields from an EventParamHelper through
 * ImmersiveVideoEventParams.addVideoFields. The close and play events carry only plain strings.
 * These four go through AsyncEventDispatcher.dispatch, while the article-show path flattens an
 * ArticleModel's trend data into a TrendsTopicBtnShowEvent sent with sendEvent.
 */
package com.ss.android.buzz.immersive.event

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.immersive.video.event2.ImmersiveVideoEventParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object ImmersiveEventReporter {
    /** The reporter itself, for callers that reach it through an instance. */
    val instance: ImmersiveEventReporter get() = this

    fun reportAdShow(eventParamsHelper: EventParamHelper) {
        AsyncEventDispatcher.dispatch(
            AdShowEvent().apply {
                putParams(ImmersiveVideoEventParams.addVideoFields(eventParamsHelper, null))
            }
        )
    }

    fun reportClose(closeFrom: String) {
        AsyncEventDispatcher.dispatch(VideoCloseEvent().apply {
            this.closeFrom = closeFrom
        })
    }

    fun reportSoundToggle(eventParamsHelper: EventParamHelper, isMuted: Boolean) {
        AsyncEventDispatcher.dispatch(
            VideoPauseClickEvent().apply {
                putParams(ImmersiveVideoEventParams.addVideoFields(eventParamsHelper, null))
                // An isMuted of true maps to "mute" and false to "sound"; no other values are
                // produced.
                soundStatus = if (isMuted) {
                    "mute"
                } else {
                    "sound"
                }
            }
        )
    }

    fun reportArticleShow(eventParamsHelper: EventParamHelper, article: ArticleModel) {
        // A missing articleExtra or trendInfo is not an error, and each trend field below falls
        // back to a default: forum id 0, rank -1, views 0 and discussion 0.
        val trendingForumInfo = article.articleExtra?.trendInfo
        val forumId = trendingForumInfo?.forumId ?: 0L
        // Example: an article with no trend info and displayType 2 reports topicId "0", trendsRank
        // -1, views 0, discussion 0 and isInTrendsList "0". Missing category_name or enter_from
        // params become empty strings.
        sendEvent(
            TrendsTopicBtnShowEvent(
                topicId = forumId.toString(),
                gid = article.groupId.toString(),
                imprId = article.imprId.toString(),
                mediaId = article.mediaId.toString(),
                trendsRank = trendingForumInfo?.rank ?: -1,
                categoryName = eventParamsHelper.getParam("category_name") ?: "",
                enterFrom = eventParamsHelper.getParam("enter_from") ?: "",
                isInTrendsList = when (article.articleExtra?.displayType) {
                    // Only displayType 1 gives "1"; null, any other number or a missing
                    // articleExtra gives "0".
                    1 -> "1"
                    else -> "0"
                },
                views = trendingForumInfo?.viewCount?.toInt() ?: 0,
                discussion = trendingForumInfo?.talkCount?.toInt() ?: 0
            )
        )
    }

    /**
     * Either argument may be null and is set on PlayEvent as-is.
     */
    fun reportPlayEvent(source: String?, action: String?) {
        AsyncEventDispatcher.dispatch(
                PlayEvent().apply {
                    this.source = source
                    this.action = action
                }
        )
    }
}
