/*
 * Abstract base fragment for the UGC post-edit page. In onCreate it takes the view models for
 * params, title, media, permissions, music, repost, vote and word background from the host
 * activity, and seeds the permission state from the params. In onViewCreated it registers on
 * EventBus, builds the TriggerPopupHelper over containerView and wires the back and post buttons.
 * Topic and mention picks are written into the title LiveData. Leaving the page goes through
 * shouldBlockExit, which shows either the draft dialog, whose choices return through onPopExit, or
 * a discard dialog. Post-result and post-icon events are built from the current view-model state,
 * so onCreate must have run first.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders

import com.bytedance.i18n.service.ServiceManager
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.bytedance.i18n.ugc.postedit.draft.PopExitParams
import com.bytedance.i18n.ugc.postedit.draft.PopExitType
import com.bytedance.i18n.ugc.postedit.draft.PostBackDraftFragment
import com.bytedance.i18n.ugc.postedit.draft.PostBackCallback
import com.bytedance.i18n.ugc.postedit.draft.RefreshableSection
import com.bytedance.i18n.ugc.postedit.postedit.PermissionDialogHelper
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState
import com.bytedance.i18n.ugc.postedit.postedit.widget.TextInputDetector
import com.bytedance.i18n.ugc.postedit.postedit.widget.TriggerPopupHelper
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.ui.TitleItemCallback
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.UgcPostEditTitleViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.media.viewmodel.UgcPostEditMediaViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.music.viewmodel.UgcPostEditMusicViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.permission.viewmodel.UgcPostEditPermsViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.comment.viewmodel.UgcPostEditAddCommentViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.viewmodel.UgcPostEditRepostPreviewViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.viewmodel.UgcVoteViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.postedit.words.viewmodel.UgcWordBgViewModel
import com.bytedance.i18n.ugc.postedit.publish.picture.PicturePublisher
import com.bytedance.i18n.ugc.service_intf.depend.ugc.UgcDraftService
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.base.UgcCloseEvent
import com.ss.android.article.ugc.bean.IUgcArticleParams
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.IUgcVEParams
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.TopicUtils
import com.ss.android.article.ugc.bean.draft.DraftSaveEvent
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.ExitConfirmEvent
import com.ss.android.article.ugc.event.ExitDialogShowEvent
import com.ss.android.article.ugc.event.MentionEvent
import com.ss.android.article.ugc.event.PostEditExitEvent
import com.ss.android.article.ugc.event.PostIconClickEvent
import com.ss.android.article.ugc.event.PostIconClickParams
import com.ss.android.article.ugc.event.PostResultEvent
import com.ss.android.article.ugc.event.PostResultParams
import com.ss.android.article.ugc.event.TopicSelectEvent
import com.ss.android.article.ugc.event.UgcEventSender
import com.ss.android.article.ugc.statistics.CommonParamsAppender
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.service.DraftSaveCallback
import com.ss.android.article.ugc.upload.service.DraftSaveService
import com.ss.android.article.ugc.upload.service.PermissionMapper
import com.ss.android.article.ugc.upload.service.UploadDialogService
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHelper
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardObserver
import com.ss.android.buzz.BuzzService
import com.ss.android.buzz.BuzzServiceProvider
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelperOwner
import com.ss.android.uilib.base.SoftInputHelper
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.utils.KeyboardUtils
import com.ss.android.utils.json.JsonUtils

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import world.social.group.video.share.R

abstract class BaseUgcPostEditFragment : AbsUgcFragment(), PostBackCallback, TitleItemCallback, TextInputDetector.Host, TriggerPopupHelper.Host {

    /**
     * Set only in shouldBlockExit when the draft dialog is shown, so that the DISMISS choice can
     * close that same instance later.
     */
    private var postBackDialog: AbsDialogFragment? = null

    /**
     * These view models are assigned in onCreate from the activity's ViewModelProviders, so other
     * fragments of the same activity share them; reading any of them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paramsViewModel: UgcPostEditParamsViewModel
    /**
     * Assigned in onViewCreated, not onCreate, so trigger callbacks that arrive before the view
     * exists would hit an uninitialized property.
     */
    lateinit var triggerPopupHelper: TriggerPopupHelper
    lateinit var titleViewModel: UgcPostEditTitleViewModel
    lateinit var permsViewModel: UgcPostEditPermsViewModel

    lateinit var mediaViewModel: UgcPostEditMediaViewModel
    lateinit var musicViewModel: UgcPostEditMusicViewModel

    lateinit var repostPreviewViewModel: UgcPostEditRepostPreviewViewModel
    lateinit var repostCommentViewModel: UgcPostEditAddCommentViewModel
    lateinit var voteViewModel: UgcVoteViewModel
    lateinit var ugcWordBgViewModel: UgcWordBgViewModel

    /**
     * Rebuilt on every onResume by initTextEditor and released in onDestroy.
     */
    private var textEditor: KeyboardHelper? = null

    /**
     * Resolved once, when the fragment instance is constructed.
     */
    var buzzService: BuzzService = ServiceManager.getService(BuzzServiceProvider::class.java).provide()

    val picturePublisher = PicturePublisher

    /**
     * A value of -1 means editing has not started. onResume sets it only while it is <= 0, so the
     * first resume's elapsedRealtime is kept across later pauses and resumes.
     */
    var editStartTime: Long = -1L
        private set

    /**
     * Built lazily on first access and then reused. It stays null if context is null at that
     * moment, and shouldBlockExit then returns false, so the exit is not blocked.
     * UploadDialogService is prepared with the same context before the builder runs.
     */
    private val exitDialog: AlertDialog? by lazy {
        context?.let { context ->
            ServiceManager.getService(UploadDialogService::class.java).prepare(context)
            AlertDialog.Builder(context)
                    .a(R.string.a1b)
                    .b(R.string.kn)
                    .b(R.string.sb, null)
                    .setPositiveButton(R.string.vw) { _, _ ->
                        onBeforeExit()
                        // Confirm path: the onBeforeExit hook runs first. Finishing, the
                        // ExitConfirmEvent and PostEditExitEvent are skipped when the fragment has
                        // no activity.
                        activity?.let {
                            // The category is read before finish() so the event still carries it.
                            val channel = traceParams.categoryName
                            it.finish()
                            UgcEventSender.send(ExitConfirmEvent(channel, traceParams.publishType), context.applicationContext)
                            EventBus.getDefault().post(PostEditExitEvent())
                        }
                    }
                    .b()
        }
    }

    /**
     * Read once from pass-through data; falls back to POPULAR when no channel was passed.
     */
    val sendChannel: UploadDoneEvent.UploadDoneSendChannel by lazy {
        PassThroughHelper.get(this, UgcPassThroughKeys.sendChannelKey) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
    }

    /**
     * Read again on every access, not cached. It throws IllegalArgumentException when pass-through
     * data has no trace params, so every event sender, the exit paths and resolvePublishType
     * depend on it being present.
     */
    val traceParams: UgcTraceParams
        get() = PassThroughHelper.get(this,
            UgcPassThroughKeys.traceParamsKey
        ) ?: throw IllegalArgumentException("no trace params in BaseUgcPostEditFragment!")

    // ----------------------------------------------UI组件--------------------------------
    abstract val containerView: ViewGroup

    // ----------------------------------------------/UI组件--------------------------------

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // EventBus refuses to register a subscriber twice, and onViewCreated can run again after
        // onDestroyView has unregistered, so the check keeps re-registration possible without a
        // duplicate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The fragment is passed both as the owner and as the TriggerPopupHelper.Host callback
        // target.
        triggerPopupHelper = TriggerPopupHelper(this, containerView, buzzService, this)
        // The back view is optional thanks to ?., while the post view below is required, because
        // findViewById returning null there would throw.
        view.findViewById<View>(R.id.ugcTitleBarBackView)?.setOnClickListener(BackClickListener(1000L, 1000L, this))

        view.findViewById<View>(R.id.ugcTitleBarPostView).setOnClickListener(PostClickListener(1000L, 1000L, this))
    }

    /**
     * Falls back to a default title when the LiveData is empty; that fallback throws
     * RuntimeException if the activity or the params are missing.
     */
    override fun onTopicsSelected(topicList: List<BuzzTopic>, isSearchTopic: Boolean) {
        val title = titleViewModel.titleLiveData.value ?: UgcPostEditTitleViewModel.createDefaultTitle(
            activity ?: throw RuntimeException(),
            paramsViewModel.params ?: throw RuntimeException()
        )
        topicList.forEach {
            // One TopicSelectEvent per topic. The source is "search_topic" or "hashtag", and the
            // numeric flag is 1 for an id <= 0 (for example 0) and 0 otherwise.
            AsyncEventReporter.send(TopicSelectEvent(
                if (isSearchTopic) "search_topic" else "hashtag",
                "success",
                "word",
                (if (it.id <= 0L) 1 else 0),
                traceParams.enterFrom,
                it.imprId,
                it.id.toString()))
            title.addTopic(it, isSearchTopic)
        }
        // Writing back the same mutated object still notifies observers. LiveData.setValue must be
        // called on the main thread.
        titleViewModel.titleLiveData.setValue(title)
    }

    override fun onTriggerCharTyped(character: Char?, cursorStr: String?) {
        triggerPopupHelper.onTriggerChar(character, cursorStr)
    }

    override fun onTitleItemChanged(item: TitleState, et: EditText) {
        triggerPopupHelper.checkTrigger(et)
    }

    /**
     * With no arguments: result "fail", error_code and error_msg "", error_stage "client". A
     * successful resp gives stage "none", and both codes default to resp.message.
     */
    fun sendPostResultEvent(
        resp: UgcPublishResp? = null,
        errorCode: String = resp?.message ?: "",
        errorMsg: String = resp?.message ?: "",
        errorStage: String = if (resp?.isSuccess == true) "none" else "client",
        duration: Long = 0L
    ) {
        // The success time is recorded only on success; onResume resets it to -1.
        if (resp?.isSuccess == true) {
            eventParamHelper.put("post_success_ts", System.currentTimeMillis())
        }

        // Title and permission state must already be set, and the params too; otherwise this
        // throws RuntimeException before any event is built.
        val paramsBundle = paramsViewModel.params ?: throw RuntimeException()    // 不跑错误的流程，不会拿到空数据
        val titleState = titleViewModel.titleLiveData.value ?: throw RuntimeException()
        val permission = permsViewModel.permLiveData.value ?: throw RuntimeException()

        val mediaList = mediaViewModel.mediaLiveData.value
        // Music id comes only from picture params, and the repost logExtra only from repost
        // params; other param types leave these null.
        val music = (paramsBundle as? UgcPostEditPicturesParams)?.music?.id
        val repost = (paramsBundle as? UgcPostEditRepostParams)?.repostBundle?.logExtra
        val wordBgUrl = ugcWordBgViewModel.wordBgLiveData.value?.imageUrl
        val json = JSONObject()
        json.put("result", if (resp?.isSuccess == true) "success" else "fail")
        json.put("error_code", errorCode)
        json.put("error_msg", errorMsg)
        json.put("error_stage", errorStage)
        json.put("duration", duration)
        // Measured from the first onResume using the monotonic clock, so wall-clock changes do not
        // affect it.
        json.put("edit_duration", SystemClock.elapsedRealtime() - editStartTime)
        CommonParamsAppender.append(json, eventParamHelper)
        // Log id and post gid are added only when a response exists.
        if (resp != null) {
            json.put("x-tt-logid", resp.logId)
            json.put("post_gid", resp.gid)
        }
        PostResultParams.appendTraceParams(eventParamHelper, json)
        json.put("publish_type", resolvePublishType(wordBgUrl))
        // Topic ids, mention count and uids, link count and self-topic count are all derived from
        // the title's rich contents.
        json.put("topic_id", TopicUtils.getTopicIds(titleState.richContents))
        json.put("mention_count", TopicUtils.getMentionCount(titleState.richContents))
        json.put("mention_uid", TopicUtils.getMentionUids(titleState.richContents))
        json.put("link_cnt", TopicUtils.getLinkCount(titleState.richContents))
        json.put("self_topic_cnt", TopicUtils.getSelfTopicCount(titleState.richContents))
        // Optional fields are added only when present: image_url, media_cnt, music_id.
        if (wordBgUrl != null) {
            json.put("image_url", wordBgUrl)
        }
        if (mediaList != null) {
            json.put("media_cnt", mediaList.size)
        }
        CommonParamsAppender.append(json, eventParamHelper)
        json.put("view_privilege", PermissionMapper.toViewPrivilegeName(permission.viewPrivilege))
        json.put("comment_privilege", PermissionMapper.toCommentPrivilegeName(permission.commentPrivilege))
        json.put("allow_share", if (permission.allowShare) 1 else 0)
        json.put("allow_save", if (permission.allowSave) 1 else 0)
        if (music != null) {
            json.put("music_id", music)
        }
        // The repost logExtra string is parsed as JSON and merged into the event payload; a
        // malformed string makes the JSONObject constructor throw JSONException.
        if (repost != null) {
            JsonUtils.merge(json, JSONObject(repost))
        }
        val event = PostResultEvent()
        event.combineJson(json)
        UgcEventSender.send(event, context)
    }

    /**
     * Unlike the result event, a missing title only empties the topic ids; a missing permission
     * state still throws.
     */
    fun sendPostIconClickEvent(clickNumber: Int, editDuration: Int = 0) {
        val titleState = titleViewModel.titleLiveData.value
        val permission = permsViewModel.permLiveData.value ?: throw RuntimeException()
        val music = musicViewModel.musicLiveData.value
        val mediaList = mediaViewModel.mediaLiveData.value

        UgcDependencies.getInstance().getLogger().log("ugc", "click post icon [${traceParams.traceId}]")
        val wordBgUrl = ugcWordBgViewModel.wordBgLiveData.value?.imageUrl
        val publishType = resolvePublishType(wordBgUrl)
        // Counts only the items whose isValid is true; null when the media LiveData has no value.
        val validMediaSize = mediaViewModel.mediaLiveData.value?.filter { it.isValid }?.size
        // Music id is -1 with no music selected and 0 for a selected music whose id is null; the
        // media count is 0 when there is no list.
        val event = PostIconClickEvent(
            publishType,
            traceParams.entrance.toEntranceTab(),
            titleState?.richContents?.let { TopicUtils.getTopicIds(it) } ?: "",
            PermissionMapper.toViewPrivilegeName(permission.viewPrivilege),
            PermissionMapper.toCommentPrivilegeName(permission.commentPrivilege),
            if (permission.allowShare) 1 else 0,
            if (permission.allowSave) 1 else 0,
            mediaList?.size ?: 0,
            music?.let { it.id ?: 0L } ?: -1L,
            editDuration,
            clickNumber,
            validMediaSize,
            wordBgUrl
        )
        val json = JSONObject()
        PostIconClickParams.appendParams(eventParamHelper, json)
        event.combineJson(json)
        // Media items are joined with the default ", " separator into a single "mediaList" entry,
        // added only when the list is non-null.
        mediaList?.joinToString(transform = { it.toString() })?.let {
            event.combineMap(mapOf("mediaList" to it))
        }
        UgcEventSender.send(event, context)
    }

    /**
     * Example: if the trace publish type equals WORD_WITH_PIC's publishType and a background URL
     * exists, the result is "word_background"; the same type without a URL keeps the trace publish
     * type.
     */
    private fun resolvePublishType(wordBgUrl: String?) =
        if (traceParams.publishType == UgcType.WORD_WITH_PIC.publishType && wordBgUrl != null) {
            "word_background"
        } else {
            traceParams.publishType
        }

    private var pendingResult: Deferred<Boolean>? = null

    /**
     * DISCARD finishes without a close event. DELETE deletes the draft and then finishes with
     * UgcCloseEvent. EDIT finishes via finishEditing. SAVE saves through DraftSaveService. DISMISS
     * closes the draft dialog. Other types do nothing.
     */
    override fun onPopExit(type: PopExitType) {
        when (type) {
            PopExitType.DISCARD -> exitPage(false)
            PopExitType.EDIT -> finishEditing()
            PopExitType.DELETE -> onClickDelete()
            PopExitType.SAVE -> uploadPost()
            PopExitType.DISMISS -> dismissPostBackDialog()
            else -> {

            }
        }
    }

    private fun dismissPostBackDialog() {
        // Skipped once the view is destroyed or the fragment is detached.
        if (!isViewDestroyed() && isAdded()) {
            postBackDialog?.a()
        }
    }

    private fun onClickDelete() {
        // The draft deletion is awaited inside the coroutine, so UgcCloseEvent and finish() happen
        // only after it completes.
        launch {
            onDeleteDraft()
            exitPage(true)
        }
    }

    /**
     * 删除草稿
     */
    open suspend fun onDeleteDraft() {
        (paramsViewModel.params as? IUgcDraftParams)?.draftId?.takeIf { it != -1L }?.let { draftId ->
            withContext(UgcDependencies.getInstance().getCoroutineContextProvider().getBackgroundContext()) {
                // Runs only for draft params whose draftId is not -1, which marks no saved draft,
                // and deletes on the background coroutine context.
                ServiceManager.getService(UgcDraftService::class.java).deleteDraftById(draftId)
            }
        }
    }

    /**
     * Hook with a default of false; subclasses can override it.
     */
    open suspend fun shouldInterceptExit(): Boolean = false

    fun showPermissionDialog(context: Context, permissionCode: String, hint: String?) {
        PermissionDialogHelper.show(context, hint, permissionCode)
    }

    /**
     * When notifyClose is true, UgcCloseEvent is posted before the activity finishes.
     */
    private fun exitPage(notifyClose: Boolean) {
        if (notifyClose) {
            EventBus.getDefault().post(UgcCloseEvent())
        }
        activity?.finish()
    }

    /**
     * Hook that runs before finish() in both the exit-dialog confirm path and finishEditing; empty
     * by default.
     */
    open fun onBeforeExit() {

    }

    val isNewDraft: Boolean
        get() {
            // True when the params are not draft params, or when they carry the draftId -1.
            val draftParams = paramsViewModel.params as? IUgcDraftParams
            return draftParams == null || draftParams.draftId == -1L
        }

    private fun refreshTopicSection() {
        try {
            // Looked up among child fragments; only a RefreshableSection is refreshed, and any
            // exception during lookup or refresh is swallowed.
            val section = (getChildFragmentManager().findFragmentById(R.id.ugc_topic_section) as? RefreshableSection)
            section?.refresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the keyboard helper here pairs with its creation in onResume.
        textEditor?.release()
        textEditor = null
        SoftInputHelper.hide(this)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while child fragments can still be found; unregistering
        // pairs with the registration in onViewCreated.
        refreshTopicSection()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A DraftSaveEvent posted on the bus triggers the same draft save as the SAVE choice,
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun saveToDraft(event: DraftSaveEvent) {
        uploadPost()
    }

    // =========================== 离开编辑页弹框 ===========================
    abstract fun getPopExitParams(): PopExitParams

    /**
     * Any previous helper is released first so repeated resumes do not stack listeners; no helper
     * is created without an activity.
     */
    private fun initTextEditor() {
        textEditor?.release()
        textEditor = null
        activity?.let { activity ->
            textEditor = KeyboardHelper(activity).apply {
                setListener(object : KeyboardObserver.Listener {
                    override fun onKeyboardShown(height: Int) {
                        // Each time the keyboard appears, the topic section is refreshed.
                        refreshTopicSection()
                    }

                    override fun onKeyboardHidden(height: Int) {
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // enter_ts is renewed on every resume, and post_success_ts is reset to -1 until
        // sendPostResultEvent records a success.
        eventParamHelper.put("enter_ts", System.currentTimeMillis())
        eventParamHelper.put("post_success_ts", -1L)

        if (editStartTime <= 0L) {
            editStartTime = SystemClock.elapsedRealtime()
        }

        initTextEditor()
    }

    private fun uploadPost() {
        // DraftSaveService calls back into the subclass's suspend getDraftParams. This throws
        // RuntimeException when the fragment has no activity.
        ServiceManager.getService(DraftSaveService::class.java).saveDraft(object : DraftSaveCallback {
            override suspend fun getDraftParams(): IUgcDraftParams = this@BaseUgcPostEditFragment.getDraftParams()
        }, activity ?: throw RuntimeException())
    }

    /**
     * Same steps as the exit dialog's confirm path, used for the EDIT choice.
     */
    private fun finishEditing() {
        onBeforeExit()
        activity?.let {
            it.finish()
            UgcEventSender.send(ExitConfirmEvent(traceParams.categoryName, traceParams.publishType), it.applicationContext)
            EventBus.getDefault().post(PostEditExitEvent())
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Throws RuntimeException when the fragment is not attached to an activity; the view
        // models are scoped to that activity.
        val activity = activity ?: throw RuntimeException()
        ViewModelProviders.of(activity).run {
            paramsViewModel = get(UgcPostEditParamsViewModel::class.java)
            titleViewModel = get(UgcPostEditTitleViewModel::class.java)
            mediaViewModel = get(UgcPostEditMediaViewModel::class.java)
            permsViewModel = get(UgcPostEditPermsViewModel::class.java)
            musicViewModel = get(UgcPostEditMusicViewModel::class.java)
            repostPreviewViewModel = get(UgcPostEditRepostPreviewViewModel::class.java)
            repostCommentViewModel = get(UgcPostEditAddCommentViewModel::class.java)
            voteViewModel = get(UgcVoteViewModel::class.java)
            ugcWordBgViewModel = get(UgcWordBgViewModel::class.java)
        }
        // is_shot is 1 only for VE params with isShot true and goes to the activity's helper when
        // it is an EventParamHelperOwner; article params with a groupPermission seed the
        // permission LiveData.
        paramsViewModel.params?.let { params ->
            (activity as? EventParamHelperOwner)?.eventParamHelper?.put("is_shot", if ((params as? IUgcVEParams)?.isShot == true) 1 else 0)
            (params as? IUgcArticleParams)?.groupPermission?.let {
                permsViewModel.permLiveData.setValue(PermissionState.from(it))
            }
        }
    }

    /**
     * The mention event is sent first; the mention is then added to the title, with the same
     * default-title fallback as topics.
     */
    override fun onMentionSelected(userId: Long, userName: String, isMention: Boolean) {
        sendMentionEvent(isMention)
        val title = titleViewModel.titleLiveData.value ?: UgcPostEditTitleViewModel.createDefaultTitle(
            activity ?: throw RuntimeException(),
            paramsViewModel.params ?: throw RuntimeException()
        )
        title.addMention(userName, userId, isMention)
        titleViewModel.titleLiveData.setValue(title)
    }

    private fun sendMentionEvent(isMention: Boolean) {
        // "mention" when isMention is true, otherwise "text_at".
        val action = if (isMention) "mention" else "text_at"
        UgcEventSender.send(
            MentionEvent(
                traceParams.categoryName,
                traceParams.publishType,
                action,
                eventParamHelper.getString("repost_level"),
                eventParamHelper.getString("root_article_class"),
                eventParamHelper.getString("root_gid")
            ),
            context
        )
    }

    /**
     * Returns true when the exit is intercepted. If shouldShowPopup is false it returns false.
     * With exit types, it shows the draft dialog and returns true even without an activity.
     * Otherwise it returns false when the discard dialog is null or already showing, and true
     * after showing it.
     */
    override fun shouldBlockExit(): Boolean {
        val params = getPopExitParams()
        if (!params.shouldShowPopup) return false

        if (params.popExitTypes.isNotEmpty()) {    //有草稿信息, 显示「保存草稿」弹框
            activity?.let { activity ->
                val fragmentManager = activity.supportFragmentManager
                // An existing dialog with this tag means the draft dialog is already open, so the
                // exit stays blocked without stacking a second one.
                if (fragmentManager.findFragmentByTag("fragment_tag_post") != null) return true
                // The soft keyboard is hidden before the draft dialog is shown.
                KeyboardUtils.hideSoftInput(activity)
                PostBackDraftFragment.newInstance(params, this).let { dialog ->
                    postBackDialog = dialog
                    postBackDialog?.a(activity.supportFragmentManager, "fragment_tag_post")
                }
            }
        } else {    // 没有草稿信息, 显示「放弃弹框」
            val dialog = exitDialog ?: return false
            if (!dialog.isShowing) {
                dialog.show()
                val channel = traceParams.categoryName
                // ExitDialogShowEvent is reported only when the dialog is newly shown.
                UgcEventSender.send(ExitDialogShowEvent(channel, traceParams.publishType), context)
            } else {
                return false
            }
        }

        return true
    }

    abstract fun createPostResult(): Deferred<Boolean>

    abstract fun getPageTag(): String

    // Offsets the code by whether the code mapping is enabled and which mode is active
    fun resolveRequestCode(code: Int): Int {
        // Example with primary code 5 and secondary code 7: enabled and primary mode maps 5 to
        // 1205 and any other code to 2207; enabled and not primary maps 5 to 1105 and others to
        // 2107; disabled always gives 0.
        return UgcDependencies.getInstance().getUgcSettings().run {
            when {
                isRequestCodeEnabled() && isPrimaryMode() -> when (code) {
                    getPrimaryCode() -> getPrimaryCode() + 1200
                    else -> getSecondaryCode() + 2200
                }

                isRequestCodeEnabled() && !isPrimaryMode() -> when (code) {
                    getPrimaryCode() -> getPrimaryCode() + 1100
                    else -> getSecondaryCode() + 2100
                }

                else -> 0
            }
        }
    }

    /**
     * Supplies the draft content that uploadPost hands to DraftSaveService through the callback.
     */
    abstract suspend fun getDraftParams(): IUgcDraftParams
}
