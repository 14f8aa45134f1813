/*
 * Runs the edit screen for a text post with an optional word background, from the login check on
 * the post icon through publishing, draft saving and exit prompts. A post icon click asks the
 * upload service for login, and on success `initTextEditor` builds a publish info from the title,
 * permission and background view models plus intent extras, then follows the publish LiveData to
 * drive the loading dialog, result events, tracking and closing the activity. The view models come
 * from the activity scope in `onCreate`, so they must exist before `onViewCreated` or publishing
 * use them. The poem edit status, observed in `onViewCreated`, switches the title bar between its
 * two back buttons through the `backViewXMode` delegate.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.PostTextFormatter
import com.bytedance.i18n.ugc.postedit.draft.PopExitParams
import com.bytedance.i18n.ugc.postedit.draft.PopExitType
import com.bytedance.i18n.ugc.postedit.postedit.PostEditErrorHelper
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.PoemTitleViewModel
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus
import com.bytedance.i18n.ugc.postedit.words.viewmodel.UgcWordBgViewModel
import com.bytedance.i18n.ugc.postedit.words.viewmodel.WordEditViewModel
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.TopicUtils
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleParamsReader
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.article.ugc.debug.DebugTraceCallbackImpl
import com.ss.android.article.ugc.debug.DebugTraceRecorder
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcPoemPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.article.ugc.upload.service.LoginListener
import com.ss.android.article.ugc.upload.service.UgcPublishTracker
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.article.ugc.util.UgcActivityHelper
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import com.ss.android.utils.networkenhance.valueobj.Status
import world.social.group.video.share.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class UgcPostEditPoemFragment : BaseUgcPostEditFragment() {

    /**
     * Every assignment runs `BackViewXModeObservable.afterChange`, which calls `requireView`, so
     * it may only be set while the view exists; here it is set only from the poem status observer
     * registered in `onViewCreated`.
     */
    private var backViewXMode: Boolean by BackViewXModeObservable(false, this)
    /**
     * Assigned in `onCreate` only when the activity is present; any use before that throws an
     * uninitialized-property error.
     */
    private lateinit var wordEditViewModel: WordEditViewModel
    private lateinit var poemTitleViewModel: PoemTitleViewModel
    /**
     * Set to the number of topics in the title's rich contents at each publish attempt, and to 0
     * when there is no title state.
     */
    private var topicCount = 0
    private lateinit var wordBgViewModel: UgcWordBgViewModel
    /**
     * Reuses a dialog already registered under the tag "LoadingDialog" in `fragmentManager`,
     * otherwise creates one; the instance is fixed after first access.
     */
    private val loadingDialog: LoadingDialogFragment by lazy {
        val dialog = fragmentManager?.findFragmentByTag("LoadingDialog")
        dialog as? LoadingDialogFragment ?: LoadingDialogFragment.newInstance()
    }

    override fun getContainerView(): ViewGroup {
        // Throws when the view has not been created or lacks the popup container.
        return view?.findViewById<ViewGroup>(R.id.ugc_post_edit_poem_popup_container) ?: throw RuntimeException()
    }

    /**
     * The returned deferred is completed by `LoginResultCallback`: false when login fails,
     * otherwise whatever the publish flow yields.
     */
    override fun onActionPostIconClick(): Deferred<Boolean> {
        val deferred = CompletableDeferred<Boolean>()
        val loginListener = LoginResultCallback(deferred)

        ServiceLocator.get(UploadService::class.java)
            .requestLogin(loginListener, activity ?: throw RuntimeException())
        return deferred
    }

    /**
     * Inner class so it can reach the fragment's event, publish and coroutine helpers.
     */
    private inner class LoginResultCallback(private val pending: CompletableDeferred<Boolean>) : LoginListener {
        /**
         * Only the first login result is acted on, so events are sent once and `pending` is
         * completed at most once even if the listener fires again.
         */
        private var resultHandled = false
        override fun onLoginResult(success: Boolean) {
            if (resultHandled) {
                return
            }
            resultHandled = true
            if (success) {
                sendPostIconClickEvent(1)
                // Waits for the publish outcome in a coroutine, because the login callback itself
                // cannot suspend, then passes that outcome to the caller's deferred.
                launch {
                    pending.complete(initTextEditor().await())
                }
            } else {
                sendPostIconClickEvent(0)

                // A failed login is reported as a publish result with fail reason "login_fail";
                // the start time is taken just now, so the reported duration is close to zero.
                handlePublishResult(UgcPublishResp().apply {
                    failReason = "login_fail"
                }, SystemClock.elapsedRealtime())

                pending.complete(false)
            }
        }
    }

    /**
     * Starts the publish and returns a deferred that becomes false on an ERROR status and true on
     * a SUCCESS that carries data.
     */
    private fun initTextEditor(): Deferred<Boolean> {
        // Debug trace events are recorded only in debug builds with the recorder enabled; a Start
        // event here pairs with the End event recorded on ERROR or SUCCESS.
        if (AppGlobals.DEBUG && DebugTraceRecorder.isEnabled()) {
            DebugTraceRecorder.MutableDebugTraceEvent().apply {
                callback = DebugTraceCallbackImpl
                stage = UGCProcessStage.Start
                DebugTraceRecorder.record(this)
            }
        }

        val deferred = CompletableDeferred<Boolean>()
        // `elapsedRealtime` is monotonic, so the duration passed to `handlePublishResult` is
        // unaffected by wall-clock changes.
        val startPublishTime = SystemClock.elapsedRealtime()
        topicCount = titleViewModel.state.value?.richContents?.let { TopicUtils.count(it) } ?: 0
        // The fragment is the lifecycle owner, so publish updates stop arriving once it is
        // destroyed; `dismissPostBackDialog` supplies the publish payload.
        wordEditViewModel.publish(dismissPostBackDialog()).observe(this, object : Observer<NetworkResource<UgcPublishResp>> {

            override fun onChanged(status: NetworkResource<UgcPublishResp>?) {
                // Null emissions carry no status and are ignored.
                if (status == null) {
                    return
                }
                if (AppGlobals.DEBUG && DebugTraceRecorder.isEnabled()) {
                    when (status.status) {
                        Status.LOADING -> {
                        }

                        // ERROR marks the trace as Fail, with the message "null" when the response
                        // has no error message, because `toString` is called on a nullable value.
                        Status.ERROR, Status.SUCCESS -> {
                            val event = DebugTraceRecorder.MutableDebugTraceEvent().apply {
                                callback = DebugTraceCallbackImpl
                                stage = UGCProcessStage.End
                                if (status.status == Status.ERROR) {
                                    this.status = UGCStageStatus.Fail
                                    message = status.data?.errorMessage.toString()
                                }
                            }
                            DebugTraceRecorder.record(event)
                        }

                        else -> {
                        }
                    }
                }
                when (status.status) {
                    Status.LOADING -> {
                        // Shown while the publish is loading; both ERROR and SUCCESS dismiss it.
                        loadingDialog.show(childFragmentManager)
                    }

                    Status.ERROR -> {
                        loadingDialog.dismiss()

                        context?.let {
                            // The error dialog appears only when both a context and an error code
                            // are present, but the result event and `deferred.complete(false)` run
                            // regardless.
                            status.data?.errorCode?.let { code ->
                                PostEditErrorHelper.show(it, status.data?.errorMessage, code)
                            }
                        }
                        status.data?.let { data ->
                            handlePublishResult(data, startPublishTime)
                        }
                        deferred.complete(false)
                    }

                    Status.SUCCESS -> {
                        loadingDialog.dismiss()

                        status.data?.let { data ->
                            handlePublishResult(data, startPublishTime)

                            // Reports the published item; the extras block adds "topic_ids" only
                            // when `TopicUtils.join` returns a value, and the trace id only in
                            // that case and when `eventParams` holds one.
                            ServiceLocator.get(UgcPublishTracker::class.java)
                                .report(
                                    openFrom = UgcType.WORD_WITH_PIC,
                                    awemeId = status.data?.groupId,
                                    itemId = status.data?.itemId,
                                    cid = null,
                                    sendChannel = getSendChannel(),
                                    addExtral = {
                                        val richContents = titleViewModel.state.value?.richContents

                                        if (richContents != null) {
                                            val topicIds = TopicUtils.join(richContents)
                                            topicIds?.let { topic ->
                                                it.putString("topic_ids", topic)
                                                // ugc_trace_id
                                                val traceId = eventParams["__trace_id__"]
                                                if (traceId != null) {
                                                    it.putString("__trace_id__", traceId)
                                                }
                                            }
                                        }
                                    })
                            // The activity is finished first, then the published hook receives the
                            // same activity reference.
                            activity?.finish()
                            UgcActivityHelper.onPublished(activity)
                            deferred.complete(true)
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        return deferred
    }

    /**
     * Gathers the publish payload; without an activity or intent the pk params, trace id and send
     * channel are null, the title falls back to "" and the rich contents to an empty list.
     */
    private fun dismissPostBackDialog(): UgcPoemPublishInfo {
        val pk =
            activity?.intent?.let { PassThroughHelper.extractBundle(it) }?.let {
                BundleParamsReader.read<PkParams>(it, TraceKeys.pkParams)
            }

        val status = titleViewModel.state.value

        return UgcPoemPublishInfo(
            title = status?.text ?: "",
            richContents = status?.richContents ?: emptyList(),
            resourceIds = longArrayOf(),
            perms = permsViewModel.state.value?.permission ?: BuzzGroupPermission(),
            traceParam = UgcPostNormalParams(),
            traceId = activity?.intent?.let { PassThroughHelper.extractBundle(it) }?.let {
                BundleParamsReader.read<UgcTraceParams>(it, TraceKeys.ugcTraceParams)
            }?.traceId,
            sendChannel = activity?.intent?.let { PassThroughHelper.extractBundle(it) }?.let {
                BundleParamsReader.read<String>(it, TraceKeys.sendChannel)
            },
            pkParams = pk,
            entryPoint = traceParams.entryPoint,
            linkUrl = titleViewModel.linkPreview.value?.url,
            poemBackground = if (poemTitleViewModel.state.value == UgcWordEditStatus.RichText) wordBgViewModel.category.value?.image else null,
            mediaIds = status?.mediaIds,
            ratio = status?.ratio
        )
    }

    /**
     * Decides how leaving is handled: for a new draft, prompt with save or discard only if the
     * trimmed title is non-empty; for an existing draft with an empty title, discard only; with
     * unchanged title, non-public permission and no background dialog needed, exit without a
     * prompt; otherwise save or discard. Example: a new draft titled "   " trims to "" and gets
     * `shouldExit` false.
     */
    override fun getPopExitParams(): PopExitParams {
        // Converts the vararg actions to the list `PopExitParams` expects.
        fun exitForCurrentStage(shouldExit: Boolean, exitType: UgcType, vararg exitActions: PopExitType) =
            PopExitParams(shouldExit, exitType, exitActions.toList())

        val ugcTypeForTrace = traceParams.ugcType ?: UgcType.WORD_WITH_PIC
        if (isNewDraft()) {
            val title = titleViewModel.state.value?.text?.trim()
            return exitForCurrentStage(title?.isNotEmpty() ?: false, ugcTypeForTrace, PopExitType.SAVE, PopExitType.DISCARD)
        }

        // 没有标题，只能丢弃
        val title = titleViewModel.state.value?.text?.trim()
        if (title.isNullOrEmpty()) {
            return exitForCurrentStage(true, ugcTypeForTrace, PopExitType.DISCARD)
        }
        // 有标题，但是没有变化并且权限未改变，直接退出
        if ((titleViewModel.state.value?.isEdited != true) &&
            (permsViewModel.state.value?.isPublic != true) && (paramsViewModel.shouldShowDialog(wordBgViewModel.category.value) == false)
        ) {
            return PopExitParams(false, ugcTypeForTrace)
        }
        // 有标题，且有编辑进行抽离
        return exitForCurrentStage(true, ugcTypeForTrace, PopExitType.SAVE, PopExitType.DISCARD)
    }

    /**
     * Returns null when the stored params are not poem params; otherwise copies them with the
     * formatted title, rich contents, permission (a default when unknown) and the background only
     * when the selected category has an image.
     */
    override suspend fun loadDraftParams(): IUgcDraftParams? {
        return (paramsViewModel.params as? UgcEditPoemParams)?.let { param ->
            val status = titleViewModel.state.value
            val richContents = status?.richContents ?: emptyList()
            val text = status?.text
            param.copy(
                title = text?.let {
                    PostTextFormatter.format(it, richContents)
                },
                richContents = richContents,
                permission = permsViewModel.state.value?.permission ?: BuzzGroupPermission(),
                wordBackground = if (wordBgViewModel.category.value?.image != null) wordBgViewModel.category.value?.let { PostTextFormatter.toDraftParams(it) } else null
            )
        }
    }

    /**
     * Duration is measured from the given start time to now, in milliseconds of elapsed realtime.
     */
    private fun handlePublishResult(data: UgcPublishResp, startTime: Long) {
        sendPostResultEvent(data, duration = SystemClock.elapsedRealtime() - startTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presence of "ui_params" chooses the back icon and whether extra paddings are
        // applied.
        val bg = arguments?.getParcelable<UgcUIParams>("ui_params")
        if (bg != null) {
            requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewAnchor)
                .setImageResource(R.drawable.word_pic_bg)
            // 按界面参数追加外层容器的内边距
            if (bg.containerPadding.enable) {
                // The configured padding is added on top of the layout's existing padding rather
                // than replacing it.
                requireView().findViewById<FrameLayout>(R.id.container).apply {
                    setPadding(
                        paddingLeft + bg.containerPadding.left,
                        paddingTop + bg.containerPadding.top,
                        paddingRight + bg.containerPadding.right,
                        paddingBottom + bg.containerPadding.bottom
                    )
                }
            }
            // 按界面参数追加内容布局的内边距
            if (bg.contentPadding.enable) {
                // Turning off clipping lets content draw into the added padding instead of being
                // cut at its edge.
                requireView().findViewById<LinearLayout>(R.id.ugc_post_edit_poem_linear_layout)?.apply {
                    setPadding(
                        paddingLeft + bg.contentPadding.left,
                        paddingTop + bg.contentPadding.top,
                        paddingRight + bg.contentPadding.right,
                        paddingBottom + bg.contentPadding.bottom
                    )
                    clipToPadding = false
                    clipChildren = false
                }
            }
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewAnchor)
                .setImageResource(R.drawable.ugc_word_name_back)
        }
        // Starting state matches `backViewXMode` false: the anchor back button is shown and the X
        // button is hidden.
        requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewAnchor).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewX).visibility = View.GONE
        titleViewModel.state.observe(this) { status ->
            requireView().findViewById<TextView>(R.id.ugcTitleBarPostView).apply {
                // Post is enabled only for a non-blank title within the length limit; for example,
                // a title length of 101 against a maximum of 100 disables it, and a null state
                // disables it too.
                isEnabled = status?.text.isNullOrBlank().not() && status?.let { it.titleLength <= it.maxTitleLength } ?: false
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewAnchor).apply {
            // Both back buttons route to the activity's back handling, debounced so rapid taps
            // trigger it once.
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v != null) {
                        activity?.onBackPressed()
                    }
                }
            })
        }
        requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewX).apply {
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    if (v != null) {
                        activity?.onBackPressed()
                    }
                }
            })
        }
        // UI模型处理
        poemTitleViewModel.state.observe(this) { status ->
            val mentionMode = (status == UgcWordEditStatus.RichText)
            // RichText switches the title bar to the X back button; every other status restores
            // the anchor button.
            sendMentionEvent(mentionMode)
            requireView().findViewById<FrameLayout>(R.id.ugc_poem_background_section_container).apply {
                // The background section is hidden only in ForceSimpleText.
                if (UgcWordEditStatus.ForceSimpleText == status) visibility = View.GONE else visibility = View.VISIBLE
            }
            // Simple text is allowed in every status except RichText.
            titleViewModel.allowSimpleText.value = !(UgcWordEditStatus.RichText == status)
        }

        val ugcPoemScrollview = requireView().findViewById<ScrollView>(R.id.ugc_post_edit_poem_scrollview)
        // Letting the scroll view take focus before its children, together with
        // `FocusTouchListener`, means touches that reach it move focus onto the scroll view
        // itself.
        ugcPoemScrollview.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        ugcPoemScrollview.isFocusable = true
        ugcPoemScrollview.isFocusableInTouchMode = true
        ugcPoemScrollview.setOnTouchListener(FocusTouchListener)
    }

    /**
     * Activity-scoped view models are shared with the other sections of the edit screen; if there
     * is no activity, the lateinit fields stay unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return
        wordBgViewModel = ViewModelProviders.of(activity)
            .get(UgcWordBgViewModel::class.java).apply {
                // The background view model receives the entry point from the trace params so its
                // own reporting can use it.
                setEntryPoint(traceParams.entryPoint)
            }
        wordEditViewModel = ViewModelProviders.of(activity)
            .get(WordEditViewModel::class.java)
        poemTitleViewModel = ViewModelProviders.of(activity).get(PoemTitleViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.ugc_post_edit_poem_fragment, container, false)
    }

    /**
     * `afterChange` runs after every assignment, even one that keeps the same value, so each
     * status update re-applies the title bar look: true gives a transparent action bar with the X
     * button, false restores the themed color and the anchor button.
     */
    private class BackViewXModeObservable(
        initialValue: Boolean,
        private val fragment: UgcPostEditPoemFragment
    ) : ObservableProperty<Boolean>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue) {
                fragment.requireView().findViewById<FrameLayout>(R.id.ugc_post_edit_fragment_action_bar)
                    .setBackgroundColor(Color.TRANSPARENT)
                fragment.requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewAnchor)
                    .visibility = View.GONE
                fragment.requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewX)
                    .visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<FrameLayout>(R.id.ugc_post_edit_fragment_action_bar)
                    .setBackgroundColor(
                        ResourcesCompat.getColor(
                            fragment.resources,
                            R.color.ugc_post_edit_title_action_bar_background,
                            null
                        )
                    )
                fragment.requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewAnchor)
                    .visibility = View.VISIBLE
                fragment.requireView().findViewById<AppCompatImageView>(R.id.ugcTitleBarBackViewX)
                    .visibility = View.GONE
            }
        }
    }

    /**
     * Called for every poem status update, including repeats of the same status.
     */
    private fun sendMentionEvent(mentionMode: Boolean) {
        backViewXMode = mentionMode
    }

    /**
     * Stateless, so a single instance can serve every scroll view it is attached to.
     */
    private object FocusTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.requestFocusFromTouch()
            // Returning false leaves the event unconsumed so the scroll view still scrolls
            // normally.
            return false
        }
    }

    override fun getPageTag(): String {
        // Tag that identifies this editing page as the poem type.
        return "type_poem"
    }

    companion object
}
