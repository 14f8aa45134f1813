package com.bytedance.i18n.ugc.publish.publish

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.actionbar.viewmodel.ActionBarViewModel
import com.bytedance.i18n.ugc.publish.actionbar.viewmodel.ActionBarViewModelProvider
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.container.viewmodel.ContainerParamsViewModelProvider
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishReeditParams
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionViewModelProvider
import com.bytedance.i18n.ugc.publish.publish.publisher.PoemPublisher
import com.bytedance.i18n.ugc.publish.publish.publisher.RepostPublisher
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.upload.publishinfo.UgcRepostPublishInfo
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.upload.publishinfo.UgcPoemPublishInfo
import com.ss.android.buzz.BuzzGroupPermission
import kotlinx.coroutines.launch
import com.bytedance.i18n.ugc.publish.draft.DraftHelper
import com.bytedance.i18n.ugc.publish.publish.publisher.QuickSendPublisher
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.event.UgcPostResultEvent
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.Continuation

/**
 * What the action bar of the publish page does: whether the post may be sent, sending it, and
 * keeping it as a draft when the page is left with text in it.
 */
class ActionHelper(val fragment: UgcPublishFragment) : PublishCallback, DraftHelper {
    private val activity = fragment.requireActivity()
    val viewModel: ActionBarViewModel = ClassRegistry.require(ActionBarViewModelProvider::class.java, 424, 2).obtain(fragment)
    private val titleViewModel = ClassRegistry.require(TitleViewModelProvider::class.java, 429, 2).obtain(activity)
    private val mediaViewModel = ClassRegistry.require(MediaViewModelProvider::class.java, 423, 2).obtain(activity)
    private val permissionViewModel = ClassRegistry.require(PermissionViewModelProvider::class.java, 427, 2).obtain(activity)
    private val publishParams = ClassRegistry.require(ContainerParamsViewModelProvider::class.java, 432, 2).obtain(activity).publishParams

    /** Whether the post button is enabled, and whether the post was kept as a draft. */
    class State(private val enabled: Boolean, val draftSaved: Boolean) {
        fun isEnabled() = enabled
    }

    var state = State(enabled = false, draftSaved = false)
        private set

    val pageType: PublishPageType
        get() = fragment.resolvePageType()

    val draftSource: UgcTraceParams
        get() = fragment.traceParams

    /** The post being edited again, if any. */
    val groupId: Long?
        get() = (publishParams as? UgcPublishReeditParams)?.articleId

    private val title: String
        get() = titleViewModel.titleInfo.value?.getTitle().orEmpty()

    private fun hasContent() = title.isNotBlank() || !mediaViewModel.mediaItems.value.isNullOrEmpty()

    /** A post may be sent once it has text or media. */
    fun checkPublishState(): Boolean = hasContent()

    fun refresh() {
        viewModel.updatePublishState(checkPublishState())
    }

    fun updateState(enabled: Boolean, draftSaved: Boolean) {
        state = State(enabled, draftSaved)
        viewModel.updatePublishState(enabled)
        if (draftSaved) {
            activity.finish()
        }
    }

    /** A draft that could not be kept: the page closes as a plain back press would. */
    fun fallback() {
        activity.finish()
    }

    /**
     * Sends the post; the page closes once the server took it, or, for a post with pictures, once
     * the upload queue holds it: the pictures are uploaded there and the post goes out with them.
     */
    fun publish() {
        fragment.launch(ThreadPools.main()) { send() }
    }

    private val permission: BuzzGroupPermission
        get() = permissionViewModel.permissionItem.value?.groupPermission ?: publishParams.permission ?: BuzzGroupPermission()

    private suspend fun send() {
        val media = mediaViewModel.mediaItems.value.orEmpty()
        val sent = if (pageType == PublishPageType.REPOST) sendRepost() else if (media.isEmpty()) sendText() else sendMedia(media)
        fragment.publishResultListener?.invoke(sent, sent)
        if (sent) {
            activity.finish()
        }
    }

    private suspend fun sendText(): Boolean {
        val info = titleViewModel.titleInfo.value
        val publishInfo = UgcPoemPublishInfo(
            traceId = draftSource.traceId,
            title = info?.getTitle().orEmpty(),
            richSpans = info?.getRichContents().orEmpty(),
            permissions = permission,
            enterFrom = draftSource.clickBy,
            pkParams = fragment.getPassThroughParam(UgcBundleKeys.pkParamsKey)
        )
        val channel = fragment.getPassThroughParam(UgcBundleKeys.sendChannel) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
        return PoemPublisher().publishInfo(activity, publishInfo, channel, fragment.eventParamHelper).await()
    }

    /** A repost quotes the post that its page was opened for. */
    private suspend fun sendRepost(): Boolean {
        val info = titleViewModel.titleInfo.value
        val quoted = (publishParams as? UgcPublishRepostParams)?.repostInfo
        val publishInfo = UgcRepostPublishInfo(
            traceId = draftSource.traceId,
            title = info?.getTitle().orEmpty(),
            richSpans = info?.getRichContents().orEmpty(),
            permissions = permission,
            enterFrom = draftSource.clickBy,
            rootGid = quoted?.groupId ?: 0L,
            parentGid = quoted?.parentGid ?: 0L
        )
        return RepostPublisher(this, this, fragment.eventParamHelper, UgcType.REPOST).publish(fragment, publishInfo, null, null)
    }

    private suspend fun sendMedia(media: List<EffectMediaItem>): Boolean {
        val publishInfo = UgcImagesPublishInfo(
            title = title,
            richSpans = titleViewModel.titleInfo.value?.getRichContents().orEmpty(),
            permissions = permission,
            traceId = draftSource.traceId,
            enterFrom = draftSource.clickBy,
            pkParams = fragment.getPassThroughParam(UgcBundleKeys.pkParamsKey)
        )
        val files = media.map { it.mediaItem }.map {
            val (width, height) = it.path.widthHeight() ?: (it.mWidth to it.mHeight)
            PublishFile.ofFile(it.path, it.mimeType, width, height, 0, it.metaJsonString)
        }
        // The task store refuses the main thread.
        return withContext(ThreadPools.io()) {
            QuickSendPublisher(this@ActionHelper, this@ActionHelper, fragment.eventParamHelper)
                .publish(fragment, publishInfo, files, JSONObject())
        }
    }

    override fun queryPublishStatus(i: Int, continuation: Continuation<in Unit>): Any = Unit

    /** Reports how the post ended, as the text post's publisher does. */
    override fun sendPostResultEvent(ugcPublishResp: UgcPublishResp?, errorCode: String?, errorMsg: String?, errorStage: String?, duration: Long) {
        val event = UgcPostResultEvent()
        event.addParams(
            JSONObject().put("result", if (ugcPublishResp?.isSuccess == true) "success" else "fail")
                .put("error_code", errorCode).put("error_msg", errorMsg).put("error_stage", errorStage).put("duration", duration)
                .put("trace_id", draftSource.traceId).put("click_by", draftSource.clickBy)
        )
        UgcEventUtils.sendEvent(event, activity)
    }

    override fun saveDraft() {
        fragment.launch(ThreadPools.main()) { DraftSaveAction(this@ActionHelper).setup() }
    }

    override fun onDraftSaved() = updateState(state.isEnabled(), true)

    override fun onDraftRestored() = refresh()

    /** The text of the page as a text post's draft, under the id of the draft it was opened from. */
    fun createDraftParams(): IUgcDraftParams? {
        val info = titleViewModel.titleInfo.value ?: return null
        return UgcPublishPoemParams(
            titleBean = UgcTitleBean(info.getTitle(), info.getRichContents()),
            permission = permissionViewModel.permissionItem.value?.groupPermission ?: publishParams.permission,
            draftId = (publishParams as? IUgcDraftParams)?.draftId ?: -1L
        )
    }

    /** Leaving a page with text in it keeps the text as a draft first. */
    fun handleBackPressed(): Boolean {
        if (!hasContent() || state.draftSaved) return false
        saveDraft()
        return true
    }

    class DraftSaveAction(val helper: ActionHelper) {
        val context: Context
            get() = helper.activity

        fun successCode() = 0

        fun failureCode() = 1

        fun maxCountCode() = 2
    }
}
