/*
 * Publishes a repost through UgcPublisher.repost and can also post the same text as a comment on
 * the parent. publish runs the flow: it sends the repost first, then posts the comment if that is
 * enabled. On success it hands the result to the upload service, reports the elapsed time and
 * sends a UgcEvent with 1. On failure it may show a save-draft dialog or an error, and it sends a
 * UgcEvent with 0. The shared eventParamHelper carries log parameters such as the trace id and the
 * comment position between these steps.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.PublishArguments
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.publish.draft.DraftHelper
import com.bytedance.i18n.ugc.publish.publish.PublishCallback
import com.bytedance.i18n.ugc.publish.publish.PublishErrorHelper
import com.bytedance.i18n.ugc.publish.publish.UgcPublisher
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.application.ugc.UploadDoneEvent.UploadDoneSendChannel
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.PublishBeanUtils
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcRepostPublishInfo
import com.ss.android.article.ugc.upload.service.PublishSuccessHandler as UploadService
import com.ss.android.buzz.BuzzLogHelper
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.util.CommentUtil
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RepostPublisher(
    override val publishHelper: PublishCallback,
    draftHelper: DraftHelper,
    val eventParamHelper: EventParamHelper,
    private val ugcType: UgcType
) : BaseUgcPublisher(draftHelper) {
    /**
     * Overrides the base class property with the constructor argument.
     */
    override val draftHelper: DraftHelper = draftHelper

    /**
     * Posts the repost text as a comment; returns null when there is no activity,
     * the user is not logged in or the comment could not be posted.
     */
    suspend fun postRepostComment(
        fragment: Fragment,
        publishInfo: UgcRepostPublishInfo
    ): Comment? {
        // Running in the fragment lifecycleScope's context ties this work to that scope's
        // dispatcher and job.
        return withContext(fragment.lifecycleScope.coroutineContext) {
            val activity = fragment.activity ?: return@withContext null
            val actionHelper = ClassRegistry.require(CommentConfig::class.java, 465, 2).createActionHelper(activity)
            // The helper gets its log parameters and is prepared before the login check, so a null
            // helper only ends the call after login has been awaited.
            actionHelper?.apply {
                setLogParam(BuzzLogHelper.buildLogParam(publishInfo.parentGid))
                prepare()
                setEventParamHelper(EventParamHelper(this@RepostPublisher.eventParamHelper, "CommentViewModel-list"))
            }
            // Waits for the login check; a failed login or a missing helper returns null without
            // posting.
            val isLogin = AccountUtils.ensureLogin(activity, "comment").await()
            if (!isLogin || actionHelper == null) {
                return@withContext null
            }
            val deferred = actionHelper.postComment(
                publishInfo.transformToPublishContent(),
                commentType = true
            )
            // Null when postComment returns no deferred.
            return@withContext deferred?.await()
        }
    }


    override suspend fun publish(
        fragment: Fragment,
        publishInfo: UgcPublishInfo,
        files: List<PublishFile>?,
        extendParams: JSONObject?
    ): Boolean {
        // Any other info type returns false at once, and no result event or UgcEvent is sent.
        if (publishInfo !is UgcRepostPublishInfo) {
            return false
        }
        // Start of the duration passed to both sendPostResultEvent calls.
        val startTime = SystemClock.elapsedRealtime()
        // The files argument is not used; a repost is always sent with no files and no topics.
        val resp = UgcPublisher.repost(
            rootGid = publishInfo.rootGid,
            parentGid = publishInfo.parentGid,
            content = publishInfo.title,
            richContents = publishInfo.richSpans,
            topics = emptyList(),
            permissions = publishInfo.permissions,
            repostType = 2,
            traceId = publishInfo.traceId,
            enterFrom = publishInfo.enterFrom,
            enterFromV2 = publishInfo.enterFromV2,
            createdForumIds = publishInfo.createdForumIds,
            ugcType = ugcType
        )
        var comment: Comment? = null
        var commentSuccess = false
        // The comment is posted before resp is checked, so it can exist even when the repost
        // failed.
        if (UgcSettings.isRepostCommentEnabled || publishInfo.produceComment) {
            // Filled only when empty, so a position set earlier by a caller is kept.
            if (eventParamHelper.getParam("repost_comment_position").isNullOrEmpty()) {
                eventParamHelper.putStringParam(
                    "repost_comment_position",
                    publishInfo.enterFrom
                )
            }
            comment = postRepostComment(fragment, publishInfo)
            // commentSuccess is used only on failure, where it suppresses the error message.
            commentSuccess = ClassRegistry.require(CommentConfig::class.java, 465, 2).handleComment(
                comment,
                fragment.requireActivity(),
                fragment.parentFragmentManager,
                false
            )
        }
        // Falls back to POPULAR when the fragment carries no channel pass-through parameter.
        val channel: UploadDoneSendChannel = fragment.getPassThroughParam(
            UgcBundleKeys.channelKey()
        ) ?: UploadDoneSendChannel.POPULAR
        if (resp.isSuccess) {
            val uploadService = ClassRegistry.require(UploadService::class.java, 340, 2)
            val publishPayload: PublishPayload = PublishPayload.Builder(UgcType.REPOST)
            // The lambda adds permissions, the group and item ids, the serialized rich spans and
            // enterFromId to the bundle. enterFromId becomes null when it is not a number, and the
            // trace id is added only when it is present.
            uploadService.publishRepost(
                publishParams = publishPayload,
                ugcType = UgcType.REPOST,
                itemId = resp.itemId,
                groupId = resp.groupId,
                parentGid = publishInfo.parentGid,
                forumIds = publishInfo.createdForumIds,
                channel = channel,
                text = publishInfo.title,
                richSpanList = publishInfo.richSpans
            ) { bundle ->

                bundle.putAll(
                    PublishArguments.buildBundle(
                        publishInfo.permissions,
                        resp.groupId,
                        resp.itemId,
                        PublishBeanUtils.serializeRichContents(publishInfo.richSpans),
                        publishInfo.enterFromId?.toLongOrNull()
                    )
                )
                eventParamHelper.getParam("__trace_id__")?.let {
                    bundle.putString("__trace_id__", it)
                }
            }

            // The elapsed value is in milliseconds of elapsedRealtime since startTime.
            PublishCallback.DefaultImpls.sendPostResultEvent(
                publishHelper, resp, null, null, null, SystemClock.elapsedRealtime() - startTime, 14, null
            )

            // Success event carries the new group id; the failure event below omits it.
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).sendEvent(
                UgcEvent(
                    1,
                    publishInfo.traceId,
                    resp.groupId,
                    channel,
                    ugcType
                )
            )

            // comment is null when the comment flow was skipped or failed; the report is sent only
            // when CommentUtil.isSameGroup accepts the comment id and the repost group id.
            if (CommentUtil.isSameGroup(comment?.id, resp.groupId)) {
                CommentUtil.report(
                    commentId = comment?.id,
                    repostId = resp.groupId,
                    parentId = publishInfo.parentGid,
                    enterFrom = publishInfo.enterFrom,
                    categoryName = eventParamHelper.getParam("category_name"),
                    logPd = eventParamHelper.getParam("impr_id")?.toLongOrNull() ?: 0L,
                    produceFrom = "repost"
                )
            }
            return true
        } else {
            // An error is shown only when no save-draft dialog was shown and no comment was posted
            // successfully.
            if (!showSaveDraftDialog(resp, fragment.requireActivity()) && !commentSuccess) {
                PublishErrorHelper.showError(
                    fragment.requireActivity(),
                    resp.statusKey,
                    resp.errorMessage
                )
            }

            // Same result report as on success, with the same elapsed-time calculation.
            PublishCallback.DefaultImpls.sendPostResultEvent(
                publishHelper, resp, null, null, null, SystemClock.elapsedRealtime() - startTime, 14, null
            )

            ClassRegistry.require(UgcEventSender::class.java, 456, 1).sendEvent(
                UgcEvent(
                    0,
                    publishInfo.traceId,
                    channel = channel,
                    ugcType = ugcType
                )
            )
            return false
        }
    }
}
