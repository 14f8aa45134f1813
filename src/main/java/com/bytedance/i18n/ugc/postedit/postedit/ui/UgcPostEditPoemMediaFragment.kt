/*
 * Drives a post-edit page for text (poem) posts that can switch to a picture or video post once
 * media is attached. Activity-scoped view models hold the shared state: a title view model's edit
 * status toggles the page between a background-styled rich-text layout and a media-editing layout,
 * and the inherited media list decides the post's UGC type and rebuilds the procedure params held
 * by the params view model. Publishing goes through the inherited media flow when media exists;
 * otherwise the word-edit view model's LiveData is observed and a deferred is completed. The same
 * state also feeds the exit prompt and the saved draft.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.framework.legacy.service.config.DebugConfig
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.ugc.passthrough.PassThroughKeys
import com.bytedance.i18n.ugc.postedit.buildDraftText
import com.bytedance.i18n.ugc.postedit.draft.PopExitParams
import com.bytedance.i18n.ugc.postedit.draft.PopExitType
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.PoemTitleViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.PostEditParamsViewModel
import com.bytedance.i18n.ugc.postedit.toDraftParams
import com.bytedance.i18n.ugc.postedit.words.ui.UgcWordEditStatus
import com.bytedance.i18n.ugc.postedit.words.viewmodel.WordBgViewModel
import com.bytedance.i18n.ugc.postedit.words.viewmodel.WordEditViewModel
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.IUgcArticleParams
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.IUgcMusicParams
import com.ss.android.article.ugc.bean.IUgcProcedureParams
import com.ss.android.article.ugc.bean.IUgcVEParams
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.UgcPostEditVideoParams
import com.ss.android.article.ugc.bean.WordBackgroundInDraftParams
import com.ss.android.article.ugc.bean.extension.readPassThrough
import com.ss.android.article.ugc.bean.getTopicIds
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.putPassThrough
import com.ss.android.article.ugc.bean.record.VEVideoDataBean
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.debug.UgcPoemPublishStageType
import com.ss.android.article.ugc.debug.UgcStageLogger
import com.ss.android.article.ugc.page.UgcPageHelper
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcPoemPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.article.ugc.upload.service.IUgcPublishService
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.putEventParamHelper
import com.ss.android.uilib.DebounceClickListener
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.uilib.toast.ToastHelper
import com.ss.android.utils.KeyboardUtils
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import kotlinx.android.synthetic.main.ugc_post_edit_poem_media_fragment.*
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import world.social.group.video.share.R

/**
 * Open page fragment whose media, content, permission and params view models plus trace and event
 * helpers come from the base fragment; this class adds the text-only publish path and the
 * rich-text background mode on top of them.
 */
open class UgcPostEditPoemMediaFragment : BaseUgcPostEditMediaFragment() {

    /**
     * Assigned in onCreate from the activity's ViewModelProvider, so any component of the same
     * activity that requests this class gets the same instance; reading it before onCreate throws.
     */
    lateinit var wordEditViewModel: WordEditViewModel

    /**
     * Its editStatus drives the layout swap in onViewCreated and decides in buildPublishInfo
     * whether the background image is sent.
     */
    lateinit var poemTitleViewModel: PoemTitleViewModel

    /**
     * Holds the selected background; it is cleared when editing is forced back to simple text and
     * it is compared against the params to detect unsaved changes.
     */
    lateinit var wordBgViewModel: WordBgViewModel

    // Set while the page was opened from the draft box, so the first media update keeps the draft's params
    private var isFromDraftBox = false

    /**
     * Created on first use only, reusing a dialog already registered under the "LoadingDialog" tag
     * so a recreated fragment does not stack a second one.
     */
    private val loadingDialog by lazy {
        fragmentManager?.findFragmentByTag("LoadingDialog") as? LoadingDialogFragment
            ?: LoadingDialogFragment.newInstance()
    }

    /**
     * The synthetic view properties used in the rest of the class resolve against this inflated
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_post_edit_poem_media_fragment, container, false)
    }

    /**
     * The view models are fetched here, before onViewCreated registers observers on them, and
     * wordBgViewModel is initialised with the trace id from the inherited trace params.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            wordBgViewModel = ViewModelProviders.of(it).get(WordBgViewModel::class.java)
            wordBgViewModel.init(traceParams.traceId)
            wordEditViewModel = ViewModelProviders.of(it).get(WordEditViewModel::class.java)
            poemTitleViewModel = ViewModelProviders.of(it).get(PoemTitleViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two back buttons exist because the edit-status observer shows exactly one of them per
        // mode; both route to the activity's back handling, which in turn consults
        // getPopExitParams, and the debounce ignores repeat taps within the default interval.
        ugcTitleBarBackViewX.setOnClickListener(object : DebounceClickListener(DebounceClickListener.defaultInterval) {
            override fun onDebounceClick(view: View?) {
                if (view != null) {
                    activity?.onBackPressed()
                }
            }
        })
        ugcTitleBarBackViewXBlack.setOnClickListener(object : DebounceClickListener(DebounceClickListener.defaultInterval) {
            override fun onDebounceClick(view: View?) {
                if (view != null) {
                    activity?.onBackPressed()
                }
            }
        })
        // The "ui_params" argument is written by newInstance; its padding is added to the layout's
        // own padding, so a layout top padding of 16 with a configured top of 24 gives 40.
        val uiParams = arguments?.getParcelable<UgcUIParams>("ui_params")
        if (uiParams != null) {
            if (uiParams.containerPadding.enabled) {
                container.setPadding(
                    container.paddingLeft + uiParams.containerPadding.left,
                    container.paddingTop + uiParams.containerPadding.top,
                    container.paddingRight + uiParams.containerPadding.right,
                    container.paddingBottom + uiParams.containerPadding.bottom
                )
            }
            // Clipping is turned off so children can draw into the extra padding instead of being
            // cut at the content edge.
            if (uiParams.contentPadding.enabled) {
                ugc_post_edit_poem_linear_layout?.let { layout ->
                    layout.setPadding(
                        layout.paddingLeft + uiParams.contentPadding.left,
                        layout.paddingTop + uiParams.contentPadding.top,
                        layout.paddingRight + uiParams.contentPadding.right,
                        layout.paddingBottom + uiParams.contentPadding.bottom
                    )
                    layout.clipToPadding = false
                    layout.clipChildren = false
                }
            }
        }
        // Seeding an empty list gives later null checks and the observer below a defined starting
        // value; LiveData hands this current value to the observer when it is registered and the
        // view becomes active.
        if (mediaViewModel.mediaItems.value == null) {
            mediaViewModel.mediaItems.value = emptyList()
        }
        // Any text change re-evaluates whether the post button is enabled.
        contentViewModel.content.observe(viewLifecycleOwner, Observer {
            updatePostButtonState()
        })
        // Switches layout per edit status: RichText hides the media section, shows the background
        // picker and makes the action bar transparent; both simple-text modes show the media
        // section and show the background picker only while no media is attached.
        poemTitleViewModel.editStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                UgcWordEditStatus.RichText -> {
                    ugc_media_edit_section.visibility = View.GONE
                    ugc_background_section.visibility = View.VISIBLE
                    ugc_post_edit_media_fragment_action_bar.setBackgroundColor(0)
                    ugcTitleBarBackViewXBlack.visibility = View.INVISIBLE
                    ugcTitleBarBackViewX.visibility = View.VISIBLE
                }
                UgcWordEditStatus.SimpleText -> {
                    ugc_media_edit_section.visibility = View.VISIBLE
                    if (mediaViewModel.mediaItems.value.isNullOrEmpty()) {
                        ugc_background_section.visibility = View.VISIBLE
                    } else {
                        ugc_background_section.visibility = View.GONE
                    }
                    ugcTitleBarBackViewXBlack.visibility = View.VISIBLE
                    ugcTitleBarBackViewX.visibility = View.INVISIBLE
                    ugc_post_edit_media_fragment_action_bar.setBackgroundColor(
                        ResourcesCompat.getColor(resources, R.color.ugc_post_edit_action_bar_bg, null)
                    )
                }
                // Forced simple text cannot keep a background, so a chosen one is removed with a
                // toast, and the media section fades in rather than appearing at once.
                UgcWordEditStatus.ForceSimpleText -> {
                    if (wordBgViewModel.selectedBackground.value != null) {
                        activity?.let {
                            ToastHelper.show(it.getString(R.string.ugc_poem_background_removed), 0)
                        }
                        wordBgViewModel.setBackground(null)
                    }
                    fadeIn(ugc_media_edit_section)
                    if (mediaViewModel.mediaItems.value.isNullOrEmpty()) {
                        ugc_background_section.visibility = View.VISIBLE
                    } else {
                        ugc_background_section.visibility = View.GONE
                    }
                    ugcTitleBarBackViewXBlack.visibility = View.VISIBLE
                    ugcTitleBarBackViewX.visibility = View.INVISIBLE
                    ugc_post_edit_media_fragment_action_bar.setBackgroundColor(
                        ResourcesCompat.getColor(resources, R.color.ugc_post_edit_action_bar_bg, null)
                    )
                }
                else -> {
                }
            }
            // Simple-text mode is true for every status other than RichText, including the
            // branches that change no views.
            contentViewModel.simpleTextMode.value = UgcWordEditStatus.RichText != status
        })
        // Read before the media observer is registered so the first media value delivered can be
        // skipped for a page restored from the draft box.
        isFromDraftBox = traceParams.source == "draft_box"
        // Each media change recomputes the post button and the background picker's visibility,
        // derives the UGC type from the list, republishes trace params with that type and rebuilds
        // the procedure params; only the first delivery after opening from the draft box skips
        // this so the draft's params are not replaced.
        mediaViewModel.mediaItems.observe(viewLifecycleOwner, Observer { list ->
            updatePostButtonState()
            ugc_background_section.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!isFromDraftBox) {
                val type = getUgcType(list)
                putPassThrough(this, PassThroughKeys.traceParamsKey, traceParams.copy(ugcType = type))
                updateProcedureParams(list, type)
            } else {
                isFromDraftBox = false
            }
        })
        // Each time the page becomes visible the type and params are derived again from the
        // current media list, even for a draft-box page, keeping them in line with media edited
        // while the page was hidden.
        addVisibilityListener(object : PageVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                if (visible) {
                    val list = mediaViewModel.mediaItems.value
                    val type = getUgcType(list)
                    putPassThrough(
                        this@UgcPostEditPoemMediaFragment,
                        PassThroughKeys.traceParamsKey,
                        traceParams.copy(ugcType = type)
                    )
                    updateProcedureParams(list, type)
                }
            }
        })
        // View.setOnScrollChangeListener needs API 23, so older devices keep the keyboard open
        // while scrolling.
        if (Build.VERSION.SDK_INT >= 23) {
            // Hide the keyboard while the content scrolls down
            ugc_post_edit_poem_media_scrollview.setOnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                if (scrollY > oldScrollY) {
                    KeyboardUtils.hideKeyboard(v)
                }
            }
        }
        // Letting the scroll view take focus before its children means a touch moves focus away
        // from any text field; returning false from the touch listener leaves the touch to normal
        // scroll handling.
        ugc_post_edit_poem_media_scrollview.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        ugc_post_edit_poem_media_scrollview.isFocusable = true
        ugc_post_edit_poem_media_scrollview.isFocusableInTouchMode = true
        ugc_post_edit_poem_media_scrollview.setOnTouchListener { v, _ ->
            v.requestFocusFromTouch()
            false
        }
    }

    /**
     * Only usable while the view exists: a missing view or missing container id throws instead of
     * returning null.
     */
    override fun getPopupContainer(): ViewGroup {
        return view?.findViewById(R.id.ugc_post_edit_poem_media_popup_container) ?: throw RuntimeException()
    }

    /**
     * Maps the params class to a post-type string, with "type_text_article" for any params that
     * are not poem, picture or video params; createDraftParams uses the "type_poem" result to
     * choose its draft path.
     */
    override fun getPostType(): String {
        return if (paramsViewModel.params is UgcEditPoemParams) "type_poem"
        else if (paramsViewModel.params is UgcPostEditPicturesParams) "type_image"
        else if (paramsViewModel.params is UgcPostEditVideoParams) "type_video" else "type_text_article"
    }

    /**
     * With content present, the button is enabled when the length is within maxLength and either
     * some media exists or the text is not blank; for example, blank text with no media, or 501
     * characters against a max of 500, leaves it disabled. Without content, media alone enables
     * it.
     */
    private fun updatePostButtonState() {
        val content = contentViewModel.content.value
        val mediaItems = mediaViewModel.mediaItems.value
        val postView = ugcTitleBarPostView
        var enabled = false
        if (content != null) {
            if (content.length <= content.maxLength) {
                // Because && binds tighter than ||, this reads as: non-blank text or any media.
                if (mediaItems.isNullOrEmpty() && !content.text.isBlank() || !mediaItems.isNullOrEmpty()) {
                    enabled = true
                }
            }
        } else {
            if (!mediaItems.isNullOrEmpty()) {
                enabled = true
            }
        }
        postView.isEnabled = enabled
    }

    /**
     * Returns a deferred completed from the publish LiveData observer, so doPublishInternal can
     * await it; the observer is bound to the fragment's lifecycle rather than the view's.
     */
    private fun publishPoem(): Deferred<Boolean> {
        val logger = UgcStageLogger
        if (DebugConfig.isDebugEnabled && logger.isEnabled()) {
            val log = UgcStageLogger.StageLog()
            log.setType(UgcPoemPublishStageType)
            log.setStage(UGCProcessStage.Start)
            logger.log(log)
        }
        val result = CompletableDeferred<Boolean>()
        // Start time for the duration passed to onPublishResult; elapsedRealtime is monotonic, so
        // wall-clock changes do not skew it.
        val startTime = SystemClock.elapsedRealtime()
        val info = buildPublishInfo()
        wordEditViewModel.publish(info).observe(this, Observer<Resource<UgcPublishResp>> { resource ->
            if (resource == null) {
                return@Observer
            }
            when (resource.status) {
                Status.LOADING -> {
                    // The dialog stays up until an ERROR or SUCCESS result dismisses it.
                    loadingDialog.show(childFragmentManager)
                }
                Status.ERROR -> {
                    val stageLogger = UgcStageLogger
                    if (DebugConfig.isDebugEnabled && stageLogger.isEnabled()) {
                        val log = UgcStageLogger.StageLog()
                        log.setType(UgcPoemPublishStageType)
                        log.setStage(UGCProcessStage.End)
                        log.setStatus(UGCStageStatus.Fail)
                        log.setMessage(resource.data?.errorCode.toString())
                        stageLogger.log(log)
                    }
                    loadingDialog.dismiss()
                    // Completed before the early returns below, so an awaiting caller resumes with
                    // false even when there is no context, no error message or no response data.
                    result.complete(false)
                    val context = context ?: return@Observer
                    val message = resource.data?.errorMessage ?: return@Observer
                    showPublishError(context, message, resource.data?.errorCode)
                    val resp = resource.data ?: return@Observer
                    logPublishResult(resp, startTime)
                }
                Status.SUCCESS -> {
                    val stageLogger = UgcStageLogger
                    if (DebugConfig.isDebugEnabled && stageLogger.isEnabled()) {
                        val log = UgcStageLogger.StageLog()
                        log.setType(UgcPoemPublishStageType)
                        log.setStage(UGCProcessStage.End)
                        stageLogger.log(log)
                    }
                    loadingDialog.dismiss()
                    val resp = resource.data ?: return@Observer
                    logPublishResult(resp, startTime)
                    // Reports success as a WORD_WITH_PIC post; the callback adds topic ids parsed
                    // from the rich contents and, only when topic ids exist, the trace id from the
                    // event params.
                    ServiceManager.getService(IUgcPublishService::class.java).onPublishSuccess(
                        UgcType.WORD_WITH_PIC,
                        resource.data?.groupId,
                        resource.data?.itemId,
                        null,
                        getPublishEventParams()
                    ) { bundle ->
                        val richContents = contentViewModel.content.value?.richContents
                        if (richContents != null) {
                            val topicIds = getTopicIds(richContents)
                            if (topicIds != null) {
                                bundle.putString("topic_ids", topicIds)
                                val traceId = eventParamHelper.getString("__trace_id__")
                                if (traceId != null) {
                                    bundle.putString("__trace_id__", traceId)
                                }
                            }
                        }
                    }
                    // The page is finished before the deferred resolves, so code after the await
                    // runs with the activity already finishing.
                    activity?.finish()
                    UgcPageHelper.onPublishFinished(activity)
                    result.complete(true)
                }
                else -> {
                }
            }
        })
        return result
    }

    /**
     * Collects the text-only publish payload with fallbacks: empty text, no rich contents and a
     * default permission when nothing was set; the background image is sent only in RichText mode,
     * and the empty LongArray carries no media ids.
     */
    private fun buildPublishInfo(): UgcPoemPublishInfo {
        val text = contentViewModel.content.value?.text ?: ""
        val richContents = contentViewModel.content.value?.richContents ?: emptyList()
        val permission = permsViewModel.permission.value?.groupPermission ?: BuzzGroupPermission()
        val traceId = traceParams.traceId
        val normalParams = UgcPostNormalParams()
        val linkUrl = contentViewModel.linkPreview.value?.url
        val image = if (poemTitleViewModel.editStatus.value == UgcWordEditStatus.RichText) {
            wordBgViewModel.selectedBackground.value?.image
        } else {
            null
        }
        val textStyles = contentViewModel.content.value?.textStyles
        val textSize = contentViewModel.content.value?.textSize
        val source = traceParams.source
        // Publish extra and PK params come from the pass-through bundle on the activity's launch
        // intent and stay null when the activity or bundle is absent.
        val publishExtra: String? = activity?.intent?.let { getPassThroughBundle(it) }
            ?.readPassThrough(PassThroughKeys.publishExtraKey)
        val pkParams: PkParams? = activity?.intent?.let { getPassThroughBundle(it) }
            ?.readPassThrough(PassThroughKeys.pkParamsKey)
        return UgcPoemPublishInfo(
            text, richContents, LongArray(0), permission, normalParams, source, publishExtra, pkParams,
            traceId, linkUrl, image, textStyles, textSize
        )
    }

    /**
     * Builds the back-press prompt for the current UGC type, throwing if no type has been assigned
     * yet. Draft mode always offers save and discard and flags the prompt whenever there is text
     * or media; an empty page offers discard only.
     */
    override fun getPopExitParams(): PopExitParams {
        val type = traceParams.ugcType ?: throw RuntimeException()
        if (isDraftMode()) {
            return PopExitParams(
                !TextUtils.isEmpty(contentViewModel.content.value?.text) || !mediaViewModel.isMediaEmpty(),
                type,
                listOf(PopExitType.SAVE, PopExitType.DISCARD)
            )
        }
        if (TextUtils.isEmpty(contentViewModel.content.value?.text) && mediaViewModel.isMediaEmpty()) {
            return PopExitParams(true, type, listOf(PopExitType.DISCARD))
        }
        // The prompt is skipped only when content, permission, media and background are all
        // unchanged; any single change falls through to the save-or-discard prompt below.
        val content = contentViewModel.content.value
        if (content == null || !content.isModified) {
            val permissionItem = permsViewModel.permission.value
            if ((permissionItem == null || !permissionItem.isModified) &&
                !paramsViewModel.isMediaChanged(mediaViewModel.mediaItems.value)
            ) {
                val viewModel = paramsViewModel
                if (!viewModel.isBackgroundChanged(wordBgViewModel.selectedBackground.value)) {
                    return PopExitParams(false, type)
                }
            }
        }
        return PopExitParams(true, type, listOf(PopExitType.SAVE, PopExitType.DISCARD))
    }

    /**
     * Animates only from a hidden state, so repeated forced-simple-text updates do not restart the
     * fade on an already visible section.
     */
    private fun fadeIn(view: View) {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            view.alpha = 0.0f
            ViewCompat.animate(view).alpha(1.0f).start()
        }
    }

    /**
     * Measures time from the start of publishPoem to the response and hands it to the base
     * fragment's result handling.
     */
    private fun logPublishResult(resp: UgcPublishResp, startTime: Long) {
        onPublishResult(resp, duration = SystemClock.elapsedRealtime() - startTime)
    }

    /**
     * Posts with media use the base media publish; text-only posts set publish stage 1 and suspend
     * until publishPoem's deferred resolves.
     */
    override suspend fun doPublishInternal(): Boolean {
        val mediaItems = mediaViewModel.mediaItems.value
        return if (!mediaItems.isNullOrEmpty()) {
            super.doPublishInternal()
        } else {
            setPublishStage(1)
            publishPoem().await()
        }
    }

    /**
     * Rebuilds the params view model's params to match the derived type, keeping title, rich
     * contents, permission and draft id; params that are not article params are left unchanged. A
     * draft id of -1 marks that the params carry none.
     */
    private fun updateProcedureParams(mediaItems: List<MediaItem>?, type: UgcType) {
        val articleParams = paramsViewModel.params as? IUgcArticleParams ?: return
        val draftId = (paramsViewModel.params as? IUgcDraftParams)?.draftId ?: -1L
        val veParams = paramsViewModel.params as? IUgcVEParams
        val music = (paramsViewModel.params as? IUgcMusicParams)?.music
        val viewModel = paramsViewModel
        val newParams: IUgcProcedureParams = when (type) {
            // Video types need at least one media item, otherwise the params are left as they are;
            // existing video data and cover settings are reused, and missing video data is built
            // around the first media item.
            UgcType.VE_VIDEO_SHOOT, UgcType.VIDEO_GALLERY -> {
                if (mediaItems.isNullOrEmpty()) {
                    return
                }
                val videoParams = articleParams as? UgcPostEditVideoParams
                val videoData = videoParams?.videoData ?: VEVideoDataBean(
                    emptyList(),
                    editInfo = null,
                    musicInfo = null,
                    mediaItem = mediaItems.first()
                )
                UgcPostEditVideoParams(
                    videoData,
                    videoParams?.coverTimestamp ?: 0L,
                    videoParams?.coverPath,
                    videoParams?.rotation ?: 0,
                    videoParams?.videoDuration ?: 0L,
                    music,
                    veParams?.recordEffects ?: emptyList(),
                    veParams?.isFromRecord ?: false,
                    veParams?.recordId,
                    veParams?.recordInfo,
                    articleParams.title,
                    articleParams.richContents,
                    articleParams.groupPermission,
                    draftId
                )
            }
            // Picture types also return early on an empty list, so removing all pictures under a
            // picture type leaves the old params in place.
            UgcType.VE_PICTURE_SHOOT, UgcType.IMAGE_GALLERY -> {
                if (mediaItems.isNullOrEmpty()) {
                    return
                }
                UgcPostEditPicturesParams(
                    mediaItems,
                    music,
                    veParams?.recordInfo,
                    veParams?.recordId,
                    veParams?.recordEffects ?: emptyList(),
                    veParams?.isFromRecord ?: false,
                    articleParams.title,
                    articleParams.richContents,
                    articleParams.groupPermission,
                    draftId
                )
            }
            // A text post keeps only title, rich contents, permission and draft id, dropping any
            // media, music and record data.
            UgcType.WORD_WITH_PIC -> {
                UgcEditPoemParams(
                    articleParams.title,
                    articleParams.richContents,
                    articleParams.groupPermission,
                    draftId = draftId
                )
            }
            else -> throw IllegalArgumentException("wrong ugc type!")
        }
        viewModel.params = newParams
    }

    /**
     * Poem drafts are built here and every other post type uses the base implementation. This
     * returns null when the params are not poem params, stores text built from the rich contents,
     * and keeps the background only if the selected one has an image.
     */
    override suspend fun createDraftParams(): IUgcDraftParams? {
        if (getPostType() == "type_poem") {
            val poemParams = paramsViewModel.params as? UgcEditPoemParams ?: return null
            val richContents = contentViewModel.content.value?.richContents ?: emptyList()
            val draftText = contentViewModel.content.value?.text?.let { buildDraftText(it, richContents) }
            val permission = permsViewModel.permission.value?.groupPermission ?: BuzzGroupPermission()
            var wordBackground: WordBackgroundInDraftParams? = null
            if (wordBgViewModel.selectedBackground.value?.image != null) {
                val background = wordBgViewModel.selectedBackground.value
                if (background != null) {
                    wordBackground = toDraftParams(background)
                }
            }
            return poemParams.copy(draftText, richContents, permission, wordBackground = wordBackground)
        }
        return super.createDraftParams()
    }

    companion object {
        /**
         * Writes the params into the activity-scoped params view model before the fragment is
         * attached, so the fragment must be hosted by this same activity; the arguments bundle
         * carries only the UI params and, when given, the event params.
         */
        fun newInstance(
            activity: FragmentActivity,
            params: UgcEditPoemParams,
            uiParams: UgcUIParams,
            eventParamHelper: EventParamHelper?
        ): UgcPostEditPoemMediaFragment {
            val fragment = UgcPostEditPoemMediaFragment()
            val bundle = Bundle()
            bundle.putParcelable("ui_params", uiParams)
            if (eventParamHelper != null) {
                putEventParamHelper(bundle, eventParamHelper)
            }
            fragment.arguments = bundle
            ViewModelProviders.of(activity).get(PostEditParamsViewModel::class.java).params = params
            return fragment
        }
    }
}
