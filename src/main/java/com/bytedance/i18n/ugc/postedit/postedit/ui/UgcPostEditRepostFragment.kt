/*
 * Drives the repost editing screen. It sets up the repost preview and comment sections, the scroll
 * view's focus and keyboard handling, and a draft built from the title and permission view models.
 * Publishing is split in two steps. interceptPublish first stops a repost the origin no longer
 * allows. createPendingResult then hands a snapshot of the current state to PublishCallback, which
 * runs the repost once login finishes. The callback completes the returned Deferred with true only
 * when the upload succeeds, and with false on every other path.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.config.UgcPublishConfig
import com.bytedance.i18n.ugc.postedit.PostTextFormatter
import com.bytedance.i18n.ugc.postedit.draft.PopExitParams
import com.bytedance.i18n.ugc.postedit.draft.PopExitType
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleState
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.comment.ui.UgcPostEditAddCommentFragment
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.ui.UgcPostEditRepostSectionFragment
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.preview.ui.UgcPostEditRepostSectionNewFragment
import com.bytedance.i18n.ugc.postedit.postedit.section.repost.repositpry.RepostRepository
import com.ss.android.article.ugc.UgcActivityHelper
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.TopicUtils
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.RepostEventParams
import com.ss.android.article.ugc.event.UgcPostEvent
import com.ss.android.article.ugc.event.UgcRepostCommentEvent
import com.ss.android.article.ugc.upload.service.UgcLoginCallback
import com.ss.android.article.ugc.upload.service.UgcPublishResultService
import com.ss.android.article.ugc.upload.service.UploadService2
import com.ss.android.uilib.base.ViewInfoFormatter
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.DimensUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import world.social.group.video.share.R

class UgcPostEditRepostFragment : BaseUgcPostEditFragment() {

    /**
     * Resolved on each access through requireView, so reading it before the view exists or after
     * it is destroyed throws IllegalStateException.
     */
    override val containerView: ViewGroup
        get() = requireView().findViewById<FrameLayout>(R.id.ugc_post_edit_repost_popup_container)

    /**
     * Stateless singleton shared by every instance; it keeps no reference to any fragment.
     */
    object TouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            v.requestFocusFromTouch()
            // Returning false leaves the event unconsumed, so the scroll view still scrolls and
            // its children still get the touch after focus moves.
            return false
        }
    }

    /**
     * Stateless singleton that hides the keyboard as content scrolls.
     */
    object ScrollChangeListener : View.OnScrollChangeListener {
        override fun onScrollChange(
            v: View,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Only a growing scrollY hides the keyboard, for example moving from 120 to 180.
            // Scrolling back toward the top leaves the keyboard open.
            if (scrollY > oldScrollY) {
                DimensUtils.hideKeyboard(v)
            }
        }
    }

    /**
     * Which child fragments go into the transaction depends on the settings flag. The new section
     * uses only repost_section_container, while the old path also fills ugc_repost_comment_section
     * with the add-comment fragment.
     */
    private fun getExitDialog() {
        if (UgcDependencies.getInstance().getSettings().isNewRepostSectionEnabled()) {
            childFragmentManager
                .beginTransaction()
                .b(R.id.repost_section_container, UgcPostEditRepostSectionNewFragment())
                .b()
        } else {
            childFragmentManager
                .beginTransaction()
                .b(R.id.repost_section_container, UgcPostEditRepostSectionFragment())
                .b(R.id.ugc_repost_comment_section, UgcPostEditAddCommentFragment())
                .b()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the title bar and scroll view setup below, once super.onViewCreated has
        // finished.
        getExitDialog()
        requireView().findViewById<TextView>(R.id.ugcTitleBarPostView).isEnabled = true
        // View.setOnScrollChangeListener needs API 23, so on older devices scrolling never hides
        // the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView()
                .findViewById<ScrollView>(R.id.ugc_post_edit_repost_scrollview)
                .setOnScrollChangeListener(ScrollChangeListener)
        }
        requireView().findViewById<TextView>(R.id.ugcTitleBarPostView).text =
            getString(R.string.r7)

        // FOCUS_BEFORE_DESCENDANTS together with the two focusable flags lets the scroll view
        // itself take focus. TouchListener relies on that, so a touch on empty space can pull
        // focus away from a text field.
        requireView().findViewById<ScrollView>(R.id.ugc_post_edit_repost_scrollview)
            .descendantFocusability =
            ViewGroup.FOCUS_BEFORE_DESCENDANTS;

        requireView().findViewById<ScrollView>(R.id.ugc_post_edit_repost_scrollview)
            .isFocusable = true

        requireView().findViewById<ScrollView>(R.id.ugc_post_edit_repost_scrollview)
            .isFocusableInTouchMode = true

        requireView().findViewById<ScrollView>(R.id.ugc_post_edit_repost_scrollview)
            .setOnTouchListener(TouchListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a1p, container, false)
    }

    /**
     * Fixed tag that identifies this edit page as the repost type.
     */
    override val pageTag: String
        get() = "type_re_post"

    /**
     * The boolean eventFlag is reported as 1 when set and 0 otherwise.
     */
    private fun sendPostEvent(titleState: TitleState) {
        EventReporter.report(
            UgcPostEvent(if (titleState.eventFlag) 1 else 0),
            UgcDependencies.getInstance().getAppContext()
        )
    }

    override suspend fun loadDraftParams(): IUgcDraftParams? {
        // Requires the title LiveData to hold a value; if it is null, this throws
        // NullPointerException.
        val titleState = titleViewModel.titleLiveData.value!!
        // Returns null when the procedure params are not repost params. Otherwise it returns a
        // copy with the current title, rich spans and group permission.
        return (paramsViewModel.procedureParams as? UgcPostEditRepostParams)?.run {
            copy(
                title = if (titleState.text.isBlank()) {
                    getString(R.string.r7)
                } else {
                    PostTextFormatter.format(titleState.text, titleState.richContents)
                },
                richSpans = titleState.richContents,
                permission = permsViewModel.permLiveData.value?.groupPermission
            )
        }
    }

    /**
     * Runs on the publish dispatcher. It returns true only when the params are repost params and
     * the repost check fails, and in that case it first hides the loading view and shows the
     * R.string.r9 toast. Params of any other type always give false.
     */
    override suspend fun interceptPublish(): Boolean =
        withContext(UgcDependencies.getInstance().getDispatcherProvider().getPublishDispatcher()) {
            (paramsViewModel.procedureParams as? UgcPostEditRepostParams)?.run {
                if (!shouldRepostFromDraft(repostBundle.groupId)) {
                    ViewInfoFormatter.hideLoading(this@UgcPostEditRepostFragment)
                    Toaster.show(getString(R.string.r9), 0)
                    return@withContext true
                }
            }

            return@withContext false
        }

    /**
     * A new draft passes without a network call. Otherwise the origin article is fetched, and a
     * missing article, missing actionControl or null canRepost all count as allowed. Only an
     * explicit canRepost of false returns false.
     */
    suspend fun shouldRepostFromDraft(originId: Long): Boolean =
        isNewDraft || RepostRepository.fetchArticle(originId)?.actionControl?.canRepost ?: true

    /**
     * The returned Deferred is completed later by PublishCallback. If the fragment has no
     * activity, it is completed with false at once, and no login check runs.
     */
    override fun createPendingResult(): Deferred<Boolean> {
        val pendingResult = CompletableDeferred<Boolean>()
        activity?.let {
            val uploadService = ServiceLocator.getService(UploadService2::class.java)
            // The title, permission and add-comment values are read here, before login. The repost
            // therefore uses the state as it was when publish was tapped. Each LiveData must hold
            // a value, and the params must be repost params, or these lines throw.
            val titleState = titleViewModel.titleLiveData.value!!
            val params = (paramsViewModel.procedureParams as UgcPostEditRepostParams)
            val permState = permsViewModel.permLiveData.value!!
            val shouldAddComment = repostCommentViewModel.addCommentChecked.value!!
            val ugcLoginCallback = PublishCallback(
                fragment = this,
                params = params,
                titleState = titleState,
                permState = permState,
                shouldAddComment = shouldAddComment,
                rootActivity = it,
                pendingResult = pendingResult,
            )
            // Login runs through the upload service, and the callback decides how pendingResult
            // ends.
            uploadService.checkLogin(ugcLoginCallback, it)
        } ?: pendingResult.complete(false)
        return pendingResult
    }

    /**
     * Builds the exit prompt. The first argument is passed true in every path that lists options,
     * and in the new-draft path it depends on whether text is present. The list holds the choices
     * offered.
     */
    override fun getPopExitParams(): PopExitParams {
        val analyticsData = traceParams.ugcType
        // For a new draft, SAVE and DISCARD are always offered, and the first argument is simply
        // whether any title text exists. A missing title state counts as no text.
        if (isNewDraft) {
            val hasText = titleViewModel
                .titleLiveData
                .value
                ?.run {
                    !TextUtils.isEmpty(text)
                } ?: false
            return PopExitParams(
                hasText,
                analyticsData,
                listOf(PopExitType.SAVE, PopExitType.DISCARD)
            )
        }

        val hasText = titleViewModel
            .titleLiveData
            .value
            ?.run {
                !TextUtils.isEmpty(text)
            } ?: false

        // For an existing draft, an empty title offers only DISCARD.
        if (!hasText) {
            return PopExitParams(true, analyticsData, listOf(PopExitType.DISCARD))
        } else if (titleViewModel
                .titleLiveData
                .value
                ?.isModified == true || permsViewModel.permLiveData.value?.isModified == true
        ) {
            return PopExitParams(
                true,
                analyticsData,
                listOf(PopExitType.SAVE, PopExitType.DISCARD)
            )
        } else {
            // Text present and nothing modified returns false with no option list.
            return PopExitParams(
                false,
                analyticsData
            )
        }
    }

    /**
     * Holds everything the repost needs, captured when publish was tapped, so later edits on the
     * screen do not change what gets posted.
     */
    class PublishCallback(
        private val fragment: UgcPostEditRepostFragment,
        private val params: UgcPostEditRepostParams,
        private val titleState: TitleState,
        private val permState: PermissionState,
        private val shouldAddComment: Boolean,
        private val rootActivity: FragmentActivity,
        private val pendingResult: CompletableDeferred<Boolean>,
    ) : UgcLoginCallback {
        /**
         * Guards against repeated login callbacks. Only the first call acts, so the repost starts
         * at most once and pendingResult is completed once.
         */
        private var done = false

        override fun onLoginFinished(success: Boolean) {
            if (done) {
                return
            }
            done = true
            if (success) {
                // The post icon click is reported as 1 after a successful login and as 0 after a
                // failed one.
                fragment.sendPostIconClickEvent(eventType = 1)
                fragment.launch {
                    ViewInfoFormatter.showLoading(fragment)
                    // The start time is taken before the repost request, so the reported duration
                    // covers the upload and the await.
                    val startTime = System.currentTimeMillis()
                    // Media is always empty for a repost. The add-comment choice is sent as 2 when
                    // checked and 1 otherwise.
                    val uploadResp = fragment.mainHandler.repost(
                        originId = params.repostBundle.groupId,
                        originItemId = params.repostBundle.itemId,
                        title = if (titleState.text.isBlank()) {
                            ""
                        } else {
                            // A non-blank title sends titleState.content rather than the formatted
                            // text used by loadDraftParams.
                            titleState.content
                        },
                        richSpans = titleState.richContents,
                        medias = emptyList(),
                        commitDelay = permState.commitDelay,
                        permission = permState.permission,
                        coverLocations = permState.coverLocations,
                        watermarkSetting = permState.watermarkSetting,
                        shouldAddComment = if (shouldAddComment) 2 else 1,
                        extras = fragment.traceParams.extras
                    ).await()
                    // On success, the publish-result service is told either REPOST or
                    // REPOST_WITH_COMMENT, depending on the add-comment choice captured earlier.
                    if (uploadResp.isSuccess) {
                        fragment.sendPostEvent(titleState)
                        if (!shouldAddComment) {
                            // Plain repost path. The source comes from the pass-through config,
                            // and the extras carry the joined topic ids plus the trace id when one
                            // exists.
                            ServiceLocator.getService(UgcPublishResultService::class.java).onPublishSuccess(
                                ugcType = UgcType.REPOST,
                                repostId = uploadResp.repostId,
                                postId = uploadResp.postId,
                                originId = params.repostBundle.itemId,
                                source = PassThroughHelper.build(
                                    fragment,
                                    UgcPublishConfig.getPassThroughConfig()
                                ),
                                extras = {
                                    it.putString(
                                        "topic_ids",
                                        TopicUtils.joinTopicIds(titleState.richContents)
                                    )
                                    fragment.eventParamHelper.getParam("__trace_id__")
                                        ?.run { it.putString("__trace_id__", this) }
                                }
                            )
                        } else {
                            val event = UgcRepostCommentEvent()
                            // topic_id is stored in the event param helper before
                            // RepostEventParams.fill copies those params into the JSON. Moving
                            // this call after fill would leave topic_id out of the comment event.
                            fragment.eventParamHelper.putParam(
                                "topic_id",
                                TopicUtils.joinTopicIds(titleState.richContents)
                            )
                            val eventParams = JSONObject()
                            RepostEventParams.fill(fragment.eventParamHelper, eventParams)
                            event.putParams(eventParams)
                            EventReporter.report(event, rootActivity.application)
                            // The comment path uses fragment.getSendChannel() as the source
                            // instead of the pass-through source, and puts the same topic and
                            // trace extras in the extras.
                            ServiceLocator.getService(UgcPublishResultService::class.java).onPublishSuccess(
                                ugcType = UgcType.REPOST_WITH_COMMENT,
                                repostId = uploadResp.repostId,
                                postId = uploadResp.postId,
                                originId = params.repostBundle.itemId,
                                source = fragment.getSendChannel(),
                                extras = {
                                    it.putString(
                                        "topic_ids",
                                        TopicUtils.joinTopicIds(titleState.richContents)
                                    )
                                    fragment.eventParamHelper.getParam("__trace_id__")
                                        ?.run { it.putString("__trace_id__", this) }
                                }
                            )
                        }
                        // The activity is finished before onPublishFinished is called and before
                        // the Deferred is completed with true.
                        rootActivity.finish()
                        UgcActivityHelper.onPublishFinished(fragment.activity)
                        pendingResult.complete(true)
                    } else {
                        // On failure the loading view is hidden here, and the error code and
                        // message go to requestPermission on the root activity.
                        ViewInfoFormatter.hideLoading(fragment)
                        fragment.requestPermission(
                            rootActivity,
                            uploadResp.errorCode,
                            uploadResp.errorMessage
                        )
                        pendingResult.complete(false)
                    }
                    // The result event is sent after both the success and failure branches, with
                    // the elapsed time in milliseconds.
                    val duration = System.currentTimeMillis() - startTime
                    fragment.sendPostResultEvent(
                        response = uploadResp,
                        duration = duration,
                    )
                }
            } else {
                // When login fails, no repost is attempted. The result event gets the error code
                // "login_fail" and the Deferred ends false.
                fragment.sendPostIconClickEvent(eventType = 0)
                fragment.sendPostResultEvent(
                    errorCode = "login_fail"
                )
                pendingResult.complete(false)
            }
        }
    }
}
