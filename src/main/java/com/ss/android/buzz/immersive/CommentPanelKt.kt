/*
 * Opens the comment UI for an article and refreshes a video's playback sources. showCommentPanel
 * first logs the click through reportCommentListClick, may preload the first page of comments,
 * shows the action helper, and then picks either the full comment list or a standalone input
 * fragment based on RepostHandler2.isAvailable(). Every collaborator is fetched from ClassRegistry
 * at each use rather than held in a field. fillVideoRefs suspends while it fetches either a url
 * list or video-model JSON, and overwrites the video's source fields only when that fetch returns
 * non-empty data.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.videomodel.protobuf.getVideoModelOrNull
import com.bytedance.i18n.videomodel.protobuf.parseVideoModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.CommentConfig2
import com.ss.android.buzz.comment.CommentHintConfig
import com.ss.android.buzz.service.DeepFollowConfigImpl
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.framework.statistic.params.EventParamHelper

fun showCommentPanel(
    activity: BuzzAbsActivity,
    article: ArticleModel,
    scene: String,
    eventParamHelper: EventParamHelper
) {
    val fragmentManager = activity.supportFragmentManager
    // Runs first, so setGroupId reaches CommentConfig ahead of the load and show calls below.
    article.reportCommentListClick()
    val commentHintConfig =
        ClassRegistry.require(CommentHintConfig::class.java, 463, 2)
    if (commentHintConfig.isCommentEnabled()) {
        // Requests the first page, cursor 0 with 20 comments; a null mediaId is sent as 0L and the
        // two trailing -1L arguments are passed unchanged.
        val nextCursor = 0
        val count = 20
        val commentConfig =
            ClassRegistry.require(CommentConfig::class.java, 465, 2)
        commentConfig.loadComments(
            nextCursor, article.itemId, article.groupId, article.mediaId ?: 0L,
            count, -1L, -1L
        )
    }

    val commentActionHelper = ClassRegistry.require(CommentConfig::class.java, 465, 2)
        .getActionHelper(activity)
    // getActionHelper may return null, in which case no article is set and nothing is shown.
    commentActionHelper?.apply {
        setArticle(article)
        show()
    }

    val isDisable = !ClassRegistry.require(RepostHandler2::class.java, 199, 2)
        .isAvailable()
    // isDisable is the negation of isAvailable, so the full comment list is shown when
    // RepostHandler2 reports itself available.
    if (!isDisable) {
        ClassRegistry.require(CommentConfig::class.java, 465, 2)
            .showCommentList(article, -1, scene, eventParamHelper, fragmentManager)
    } else {
        // Otherwise only an input fragment is built, with a missing user id sent as 0L; if
        // createFragment returns null nothing is shown.
        var inputFragment = ClassRegistry.require(CommentConfig::class.java, 465, 2)
            .createFragment(article.user?.id ?: 0L, scene = scene)
        // True only when the article has no comments, e.g. commentNum 0 gives true and 5 gives
        // false.
        val goToComment = article.commentNum <= 0
        inputFragment?.let {
            ClassRegistry.require(CommentConfig::class.java, 465, 2)
                .showFragment(
                    it, fragmentManager, object :
                        CommentConfig2 {
                        override fun getGroupId(): Long {
                            return article.groupId
                        }

                        override fun getItemId(): Long {
                            return article.itemId
                        }

                        override fun getAggrType(): Int {
                            return article.aggrType
                        }

                        // The adapter hands over the article's ids and aggrType but always reports
                        // itself disabled.
                        override fun isEnabled(): Boolean {
                            return false
                        }
                    },
                    goToComment,
                    true
                )
        }
    }
}


fun ArticleModel.reportCommentListClick() {
    val groupId = this.groupId.toString()
    val commentConfig = ClassRegistry.require(CommentConfig::class.java, 465, 2)
    commentConfig.setGroupId(groupId)
    commentConfig.logEvent(groupId, "comment_list_click_start")
}

suspend fun BuzzVideo.fillVideoRefs() {
    val config = ClassRegistry.require(DeepFollowConfigImpl::class.java, 583, 2)
    val videoModel = this.getVideoModelOrNull()
    val videoRefStr = videoModel?.getVideoRefStr(2)
    if (videoRefStr == null) {
        // Without a video ref, fall back to fetching the url list
        val urlList = config.fetchUrlList(this.getIdOrEmpty())
        if (urlList != null && urlList.isNotEmpty()) {
            this.urlList = urlList
            this.pbVideoModel = null
            this.jsonVideoModel = null
        }
    } else {
        val json = config.fetchVideoModelJson(videoRefStr)
        // A null or empty response leaves every field untouched; otherwise the re-parse runs only
        // after both model fields are updated.
        if (json != null && json.isNotEmpty()) {
            this.pbVideoModel = null
            this.jsonVideoModel = json
            this.videoModel = this.parseVideoModel()
        }
    }
}
