/*
 * Shows the media grid of the post-edit page and turns grid actions into changes on three view
 * models shared by the whole activity: the media list, the post params, and the music. onCreate
 * must run first, because it fetches the lateinit view models and decides enableDelete.
 * onViewCreated then wires the adapter, the drag helper and the observers. Adapter callbacks for
 * the placeholder, edit, thumbnail and delete actions open a media chooser, an editor or a
 * preview. Editor results come back through awaited coroutines into the apply*Result methods. A
 * delete from a preview comes back through onActivityResult under request code 214, using the item
 * saved in pendingEditMedia.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.UgcDraweeViewHolder
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.strategy.PhotoVfToEditStrategy
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.strategy.VideoVfToEditStrategy
import com.bytedance.i18n.ugc.postedit.postedit.section.media.viewmodel.UgcPostEditMediaViewModel
import com.bytedance.i18n.ugc.postedit.postedit.section.music.viewmodel.UgcPostEditMusicViewModel
import com.bytedance.i18n.ugc.postedit.postedit.viewmodel.UgcPostEditParamsViewModel
import com.bytedance.i18n.ugc.simpleedit.service.SimpleImageEditService
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.i18n.ugc.veedit.service.VEEditService
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserService
import com.bytedance.mediachooser.MediaChooserSettings
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.router.SmartRouter
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.IUgcVEParams
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.UgcPostEditTemplateParams
import com.ss.android.article.ugc.bean.UgcPostEditVideoParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.bean.record.VEVideoDataBean
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcAddMediaClickEvent
import com.ss.android.article.ugc.event.UgcAddMediaResultEvent
import com.ss.android.article.ugc.event.UgcEventHelper
import com.ss.android.article.ugc.service.UgcVEService
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.ve.UgcMediaPreviewService
import com.ss.android.article.ugc.ve.VePreviewParams
import com.ss.android.article.ugc.ve.VePreviewType
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.iconfont.FontIconBuilder
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.utils.GeometryUtils
import com.ss.android.utils.UIUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R
import kotlin.math.roundToInt

/**
 * Acts as the grid adapter's MediaEditListener, so every tap on a cell or on the placeholder lands
 * in one of the override methods below.
 */
class UgcEditMediaSectionFragment : AbsUgcFragment(), MediaGridAdapter.MediaEditListener {

    //<editor-fold desc="ViewModel">
    private lateinit var mediaViewModel: UgcPostEditMediaViewModel
    /**
     * Its `params` holds the post-edit params, and the concrete type of those params (pictures,
     * video or template) decides which edit-result path applies. It also caches pictureEffectsMap,
     * templateEffect and videoEffects between an edit's start and its result.
     */
    private lateinit var paramsViewModel: UgcPostEditParamsViewModel
    /**
     * Its musicLiveData is passed into every editor and is overwritten by every successful edit
     * result.
     */
    private lateinit var musicViewModel: UgcPostEditMusicViewModel
    //</editor-fold>

    //<editor-fold desc="私有变量">
    /** 是否可以新增和删除素材(由创作流程决定) */
    private var enableDelete: Boolean = true
    /** 记录下来触发编辑的媒体item */
    private var pendingEditMedia: MediaItem? = null
    //</editor-fold>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ugc_edit_media_section_fragment, container, false)
    }

    /**
     * The adapter reads enableDelete at construction, so onCreate must already have set it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This adapter instance is also captured by the VE-loaded observer below.
        val adapter = MediaGridAdapter(requireContext(), this, enableDelete)
        requireView().findViewById<RecyclerView>(R.id.ugc_post_edit_media_edit_recycler_view).adapter = adapter
        // Three cells per row.
        requireView().findViewById<RecyclerView>(R.id.ugc_post_edit_media_edit_recycler_view).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.ugc_post_edit_media_edit_recycler_view).addItemDecoration(MediaItemSpacingDecoration())
        // Drag reordering is attached only when enableDelete is true, that is, when the trace type
        // is not ARTICLE_EDIT.
        if (enableDelete) {
            val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // UgcDraweeViewHolder cells get no movement flags. MediaAddViewHolder cells
                    // may be dragged in all four directions. The swipe flags are 0 in every
                    // branch, so onSwiped is never reached.
                    return when (viewHolder) {
                        is UgcDraweeViewHolder -> {
                            makeMovementFlags(0, 0)
                        }
                        is MediaAddViewHolder -> {
                            makeMovementFlags(
                                ItemTouchHelper.UP
                                        or ItemTouchHelper.DOWN
                                        or ItemTouchHelper.RIGHT
                                        or ItemTouchHelper.LEFT,
                                0
                            )
                        }
                        else -> makeMovementFlags(0, 0)
                    }
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Refusing moves between different view types keeps a cell of one kind from
                    // swapping places with a cell of the other kind.
                    if (viewHolder.itemViewType != target.itemViewType) {
                        return false
                    }
                    // Adapter positions are used directly as indices into the LiveData list, so
                    // the adapter must keep its item order aligned with that list.
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition
                    // The value is copied before the move so the list held by the LiveData is
                    // never edited in place. Example: with [A,B,C], moving from 0 to 2 removes A
                    // to give [B,C], then inserts A at 2, giving [B,C,A].
                    val list = mediaViewModel.mediasLiveData.value?.toMutableList()
                    list?.add(toPosition, list.removeAt(fromPosition))
                    if (list != null) {
                        // Writing the LiveData triggers the observer below, which pushes the
                        // reordered list back into the adapter through setItems.
                        mediaViewModel.mediasLiveData.value = list
                    }
                    // Returning true tells ItemTouchHelper that the move was applied, so it keeps
                    // tracking the drag from the new position.
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // 禁止左右滑动
                }

                // Long-pressing an item starts a drag.
                override fun isLongPressDragEnabled(): Boolean {
                    return true
                }
            })
            // Looks the RecyclerView up again in the layout; it is the same view the adapter was
            // set on.
            itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.ugc_post_edit_media_edit_recycler_view))
        }
        // This is the single place where the list reaches the adapter; every write to
        // mediasLiveData elsewhere ends up here. The observer is bound to viewLifecycleOwner, so
        // it stops when the view is destroyed.
        mediaViewModel.mediasLiveData.observe(viewLifecycleOwner, Observer<List<MediaItem>> {
            val recyclerView =
                requireView().findViewById<RecyclerView>(R.id.ugc_post_edit_media_edit_recycler_view)
            val adapter = recyclerView.adapter as? MediaGridAdapter
            adapter?.run {
                // When deletion is disabled, the whole section is hidden while the list is null or
                // empty. When deletion is enabled, the section always stays visible.
                if (!enableDelete) {
                    if (it.isNullOrEmpty()) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                    }
                } else {
                    view.visibility = View.VISIBLE
                }
                // A null list is shown as empty.
                setItems(it.orEmpty())
            }
        })
        // Must run after the view exists because it observes with viewLifecycleOwner.
        observeEvents()
        // An observer is added only when the loaded flag is exactly false. A null or true value
        // adds no observer and causes no later refresh.
        val ugcVideoToggle = ServiceLocator.getService(UgcVEService::class.java).veLoadedLiveData()
        if (ugcVideoToggle.value == false) {
            ugcVideoToggle.observe(viewLifecycleOwner, Observer<Boolean> {
                // Rebinds every cell once the VE service reports that it has loaded.
                if (it) adapter.notifyDataSetChanged()
            })
        }
        // The listener keeps the position of the last finger-down so that a lift can be classed as
        // a tap.
        requireView().findViewById<RecyclerView>(R.id.ugc_post_edit_media_edit_recycler_view).setOnTouchListener(object : View.OnTouchListener {
            var downX: Float = 0F
            var downY: Float = 1F
            // Read once per listener from the application context; it is the platform's distance
            // below which a movement still counts as a tap.
            val touchSlop: Int = ViewConfiguration.get(AppInit.sApplication).scaledTouchSlop

            // 点击列表空白处时收起键盘
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(touchedView: View?, event: MotionEvent?): Boolean {
                // A null event is not consumed, so the RecyclerView handles it normally.
                event ?: return false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX
                        downY = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        // findChildViewUnder takes coordinates local to the RecyclerView, so
                        // event.x and event.y are used here. The distance test uses raw screen
                        // coordinates for both points instead.
                        val childView =
                            this@UgcEditMediaSectionFragment.view?.findViewById<RecyclerView>(R.id.ugc_post_edit_media_edit_recycler_view)
                                ?.findChildViewUnder(event.x, event.y)
                        // Example: with a slop of 8 px, a lift 3 px from the down point on empty
                        // space hides the keyboard. A 20 px drag, or any lift over a cell, does
                        // not.
                        if (childView == null && GeometryUtils.distance(downX, downY, event.rawX, event.rawY) < touchSlop) {
                            // `view` here is the onViewCreated parameter captured by the closure,
                            // which is the fragment's root view.
                            UIUtils.hideKeyboard(view)
                            // Consuming the lift only in this case leaves taps on cells and scroll
                            // gestures to the RecyclerView.
                            return true
                        }
                    }
                }
                // Every other action goes on to the RecyclerView's own handling.
                return false
            }
        })
    }

    /**
     * 214 is the request code that onClickThumbnail passes to both preview services and to the
     * photo viewer. A result of OK with image_deleted set to true deletes the item saved in
     * pendingEditMedia. Any other request code, a cancelled result, or a missing extra changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            214 -> {
                if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("image_deleted", false) == true) {
                    pendingEditMedia?.let {
                        onDeleteItem(it)
                    }
                }
            }
        }
    }

    /**
     * 添加多张图片
     */
    private fun addMedias(mediaItems: List<MediaItem>) {
        // Appends to the current list; a null list counts as empty.
        val originalList = mediaViewModel.mediasLiveData.value.orEmpty()
        val newMediaList = originalList + mediaItems
        mediaViewModel.mediasLiveData.value = newMediaList
        // Existing picture params are left unchanged. Params of any other type, or null params,
        // are replaced by picture params built from the newly added items only.
        if (paramsViewModel.params !is UgcPostEditPicturesParams) {
            paramsViewModel.params = UgcPostEditPicturesParams(mediaItems)
        }
    }

    /**
     * 用新的视频素材替换素材列表，并补全视频宽高。
     */
    suspend fun addNewEditedVideo(mediaItem: MediaItem) {
        // The resolution is read on the IO pool while the caller suspends. The LiveData writes
        // that follow run back on the caller's dispatcher, and LiveData.setValue requires the main
        // thread, so callers must resume on it.
        val videoResolution: Pair<Int, Int>? =
            withContext(ThreadPoolHelper.io()) {
                MediaMetaDataRetriever.getInstance().getVideoResolution(mediaItem.path)
            }
        // A null resolution leaves the item's existing width and height in place.
        videoResolution?.run {
            mediaItem.width = first
            mediaItem.height = second
        }
        // Replaces the whole list with this single video.
        mediaViewModel.mediasLiveData.value = listOf(mediaItem)
        // Existing video params are kept as they are. Only params of another type, or null params,
        // are replaced by new video params wrapping this item.
        if (paramsViewModel.params !is UgcPostEditVideoParams) {
            paramsViewModel.params =
                    UgcPostEditVideoParams(
                        videoDataBean = VEVideoDataBean(
                            videoItemList = listOf(),
                            resolution = null,
                            shootModeEntry = null,
                            mediaItem = mediaItem
                        ),
                        frameVideoCover = false
                    )
        }
    }

    /**
     * Both the post params and the trace params must be present. If either is missing, the
     * return@let skips everything below, including the removal from the list.
     */
    override fun onDeleteItem(file: MediaItem) {
        paramsViewModel.params?.let {
            val traceParams = PassThroughHelper.getParams(this@UgcEditMediaSectionFragment, TraceKeys.traceParamsKey())
                    ?: return@let
            // Effect cleanup runs only for items marked as edited on VE-capable params; unedited
            // items are simply removed from the list.
            if (file.isEdited && it is IUgcVEParams) {
                when (it) {
                    is UgcPostEditPicturesParams -> {
                        // For pictures, the deleted item's entry is dropped from the per-item
                        // effects map, and effectData is rebuilt by joining every remaining entry
                        // in the map's iteration order. This includes the Long.MAX_VALUE bucket
                        // filled in onClickEditItem. Example: {MAX:[e1], 7:[e2], 9:[e3]} with item
                        // 7 deleted gives [e1,e3]. If the map is null, effectData becomes empty.
                        val veEffectsMap = paramsViewModel.pictureEffectsMap
                        veEffectsMap?.remove(file.id)
                        it.run {
                            frameVideoCover = false
                            effectData = veEffectsMap?.run {
                                val allEffects = mutableListOf<UgcVEEffect>()
                                // 拼接 effects
                                this.forEach { (_, effects) -> allEffects.addAll(effects) }
                                allEffects
                            }.orEmpty()
                            coverUri = null
                            themeId = null
                        }
                    }
                    else -> {
                        // Video and template params keep no per-item effects, so all effects, the
                        // cover and the theme are cleared.
                        it.frameVideoCover = false
                        it.effectData = listOf()
                        it.coverUri = null
                        it.themeId = null
                    }
                }
            }
            // Filters by id, so every entry sharing the deleted item's id is removed. A null list
            // is left null.
            val originMediaList = mediaViewModel.mediasLiveData.value
            originMediaList?.let { mediaList ->
                mediaViewModel.mediasLiveData.value = mediaList.toMutableList().filter { media ->
                    media.id != file.id
                }
            }
            // Clears event parameters tied to the removed media. Picture shoots also drop
            // category_id, while template and video shoots drop music_id instead.
            if (traceParams.ugcType == UgcType.VE_PICTURE_SHOOT) {
                eventParamHelper.remove("effect_list")
                eventParamHelper.remove("is_shot")
                eventParamHelper.remove("camera")
                eventParamHelper.remove("original_volumn")
                eventParamHelper.remove("soundtrack_volumn")
                eventParamHelper.remove("smooth_ind")
                eventParamHelper.remove("brighten_ind")
                eventParamHelper.remove("category_id")
            } else if (traceParams.ugcType == UgcType.VE_TEMPLATE_VIDEO || traceParams.ugcType == UgcType.VE_VIDEO_SHOOT) {
                eventParamHelper.remove("effect_list")
                eventParamHelper.remove("is_shot")
                eventParamHelper.remove("camera")
                eventParamHelper.remove("original_volumn")
                eventParamHelper.remove("soundtrack_volumn")
                eventParamHelper.remove("smooth_ind")
                eventParamHelper.remove("brighten_ind")
                eventParamHelper.remove("music_id")
            }
        }
    }

    /**
     * Looked up again on every access. Unlike the nullable lookups elsewhere in the class, it
     * throws IllegalArgumentException when the trace params are missing.
     */
    private val traceParams: UgcTraceParams
        get() {
            return PassThroughHelper.getParams(this, TraceKeys.traceParamsKey())
                    ?: throw IllegalArgumentException("no trace params in UgcEditMediaSectionFragment!")
        }

    /**
     * The observer is given this fragment and bound to the view lifecycle, so it stops delivering
     * once the view is destroyed.
     */
    private fun observeEvents() {
        mediaViewModel.editResultLiveData.observe(viewLifecycleOwner, MediaResultObserver(this))
    }

    /**
     * 是否可以预览删除
     */
    private fun isPreviewDeleteEnabled(): Boolean {
        // Defaults to true when the trace params or their ugcType are missing.
        return PassThroughHelper.getParams(this, TraceKeys.traceParamsKey())?.ugcType?.run { enablePreviewDelete() } ?: true
    }

    /**
     * The entry type and clickBy are both required; if either is missing, the tap is ignored
     * without any event being sent.
     */
    override fun onClickPlaceholder() {
        val type = PassThroughHelper.getParams(
                this,
                TraceKeys.traceParamsKey()
        )?.entryUgcType
                ?: return
        val clickBy = PassThroughHelper.getParams(
                this,
                TraceKeys.traceParamsKey()
        )?.clickBy
                ?: return

        when (type) {
            UgcType.WORD_WITH_PIC -> {
                // Rich-text posts may start with either a video or pictures, but may only add
                // pictures once media exists.
                val existingMedias = mediaViewModel.mediasLiveData.value
                val ugcVEShootEnabled = ServiceLocator.getService(UgcVEService::class.java).isVEEnabled()
                val fragmentActivity = this.activity ?: return
                // Reports the click before the chooser opens.
                AsyncEventReporter.send(
                    UgcAddMediaClickEvent(clickBy, type.getPublishType())
                )
                // Coming from the draft box turns the chooser's VF option off (VF_NONE) and also
                // decides how the chooser is opened below.
                val fromDraftBox = traceParams.clickBy == "draft_box"
                // With no media yet, the chooser offers one video or up to maxImageCount images.
                // The VF type is VF_NONE from the draft box, the VE shoot types when VE is
                // enabled, and the system shoot types otherwise.
                val ugcPicChooserOptions = if (existingMedias.isNullOrEmpty()) {
                    val chooserOptions = listOf<PickUpOption>(
                            VideoPickUpOption(
                                    maxSelectedCount = 1,
                                    viewFilterName = "media_chooser_video_view_filter",
                                    needVF = when {
                                        fromDraftBox -> MediaChooserVfType.VF_NONE
                                        ugcVEShootEnabled -> MediaChooserVfType.VF_VE_SHOOT_VIDEO
                                        else -> MediaChooserVfType.VF_SYS_SHOOT_VIDEO
                                    },
                                    editVideoStrategyName = VideoVfToEditStrategy::class.java.name
                            ),
                            ImagePickUpOption(
                                    maxSelectedCount = UgcDependencies.instance().settings.maxImageCount,
                                    viewFilterName = "media_chooser_image_general_view_filter",
                                    needVF = when {
                                        fromDraftBox -> MediaChooserVfType.VF_NONE
                                        ugcVEShootEnabled -> MediaChooserVfType.VF_VE_SHOOT_PHOTO
                                        else -> MediaChooserVfType.VF_SYS_SHOOT_PHOTO
                                    },
                                    editImageStrategyName = PhotoVfToEditStrategy::class.java.name
                            )
                    )
                    MediaChooserOptions(chooserOptions, supportHeic = UgcDependencies.instance().settings.supportHeic)
                } else {
                    val maxMediasCount = UgcDependencies.instance().settings.maxImageCount
                    // Example: maxImageCount 9 with 4 items already present leaves 5 selectable
                    // images, and the VF option is always VF_NONE here.
                    val existingMediasSize = mediaViewModel.mediasLiveData.value?.size ?: 0
                    val ugcImagePickUpOption = ImagePickUpOption(
                            maxSelectedCount = maxMediasCount - existingMediasSize,
                            viewFilterName = "media_chooser_image_general_view_filter",
                            needVF = MediaChooserVfType.VF_NONE
                    )
                    MediaChooserOptions(
                            pickUpOptions = listOf(ugcImagePickUpOption),
                            supportHeic = UgcDependencies.instance().settings.supportHeic
                    )
                }

                // The draft-box path picks media in place through launchMediaChooserAsync. The
                // other path hands the options, the trace bundle and the event parameters to
                // UgcPostEditAddMediaActivity through startActivity, so no chooser result comes
                // back to this method.
                if (fromDraftBox) {
                    launchMediaChooserAsync(ugcPicChooserOptions, type, clickBy)
                } else {
                    // The coroutine runs in GlobalScope on the main pool, so it is not cancelled
                    // with the fragment. It uses the activity captured before launch.
                    GlobalScope.launch(ThreadPoolHelper.main()) {
                        val traceRecorder = PassThroughHelper.getBundle(this@UgcEditMediaSectionFragment)
                        val extra = eventParamHelper
                        extra.put("trace_id", traceParams.traceId)
                        extra.put("enter_page", "edit_page")
                        extra.put(
                            "click_by",
                            PassThroughHelper.getParams(this@UgcEditMediaSectionFragment, TraceKeys.traceParamsKey())?.clickBy ?: ""
                        )
                        fragmentActivity.startActivity(
                            UgcPostEditAddMediaActivity.buildIntent(
                                fragmentActivity,
                                ugcPicChooserOptions,
                                traceRecorder,
                                extra
                            )
                        )
                    }
                }
            }
            // Video-based types open the video-only chooser.
            UgcType.VE_VIDEO_SHOOT, UgcType.VIDEO_GALLERY, UgcType.VE_TEMPLATE_VIDEO -> {
                launchMediaChooserAsync(
                        createChooserOptions(false),
                        type,
                        clickBy
                )
            }
            else -> {
                // Every other type opens the image-only chooser.
                launchMediaChooserAsync(
                        createChooserOptions(true),
                        type,
                        clickBy
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to the activity, so the view models are shared with other
        // fragments of the same activity and outlive this fragment's view.
        val provider = ViewModelProviders.of(requireActivity())
        mediaViewModel = provider.get(UgcPostEditMediaViewModel::class.java)
        paramsViewModel = provider.get(UgcPostEditParamsViewModel::class.java)
        musicViewModel = provider.get(UgcPostEditMusicViewModel::class.java)
        // 设置预览是否可以删除
        enableDelete = PassThroughHelper.getParams(
                this,
                TraceKeys.traceParamsKey()
        )?.ugcType != UgcType.ARTICLE_EDIT
    }

    /**
     * The count limit subtracts the media already present. Example: maxVideoCount 1 with one video
     * present gives 0; maxImageCount 9 with 2 images present gives 7.
     */
    private fun createChooserOptions(photoMode: Boolean): MediaChooserOptions {
        return if (photoMode) {
            MediaChooserOptions(
                    listOf(
                            ImagePickUpOption(
                                    maxSelectedCount = UgcDependencies.instance().settings.maxImageCount - (mediaViewModel.mediasLiveData.value?.size
                                            ?: 0),
                                    viewFilterName = "media_chooser_image_general_view_filter",
                                    needVF = MediaChooserVfType.VF_NONE
                            )
                    ),
                    supportHeic = UgcDependencies.instance().settings.supportHeic
            )
        } else {
            // Video mode also caps the duration from MediaChooserSettings and turns on the
            // chooser's music entrance.
            MediaChooserOptions(
                    pickUpOptions = listOf(
                            VideoPickUpOption(
                                    maxSelectedCount = (UgcDependencies.instance().settings.maxVideoCount
                                            - (mediaViewModel.mediasLiveData.value?.size ?: 0)),
                                    viewFilterName = "media_chooser_video_view_filter",
                                    needVF = MediaChooserVfType.VF_NONE,
                                    maxDuration = MediaChooserSettings.maxVideoDuration
                            )
                    ),
                    supportHeic = UgcDependencies.instance().settings.supportHeic,
                    showMusicEntrance = true
            )
        }
    }

    /**
     * 'Template Mode' only has exactly one video item, thus VeTemplate edit result only has one.
     */
    private fun applyTemplateEditResult(editResult: VEEditServiceResult) {
        (editResult.editParams as? UgcEditMVParams)?.let { mvEditParams ->
            (paramsViewModel.params as? UgcPostEditTemplateParams)?.let { templateParams ->
                mediaViewModel.mediasLiveData.value?.apply {
                    // Applies only when the result holds MV params, the current params are
                    // template params, and the list is non-empty. The first item gets the new
                    // cover (null becomes "") and becomes the whole list.
                    if (isNotEmpty()) {
                        val mediaItem = first()
                                .copy(coverUri = mvEditParams.coverUri ?: "")
                        mediaViewModel.mediasLiveData.value = listOf(mediaItem)
                        musicViewModel.musicLiveData.value =
                                mvEditParams.musicInfo

                        // templateEffect is cached on the first template edit, and putting it in
                        // front keeps the template's own effect across repeated edits. Example:
                        // cached t with editor effects [a,b] gives [t,a,b]; with no cached effect,
                        // just [a,b].
                        val templateEffect = paramsViewModel.templateEffect
                        val allEffects = if (templateEffect == null) {
                            mvEditParams.effectData
                        } else {
                            listOf(templateEffect) + mvEditParams.effectData
                        }
                        paramsViewModel.params =
                                templateParams.copy(
                                        coverUri = mvEditParams.coverUri,
                                        musicInfo = mvEditParams.musicInfo,
                                        themeId = mvEditParams.themeId,
                                        effectData = allEffects,
                                        musicVolume = mvEditParams.musicVolume
                                )
                    }
                }
            }
        }
    }

    /**
     * 简单编辑图片的结果：替换被编辑的图片并更新音乐。
     */
    private fun applyPictureEditResult(editResult: SimplePictureEditResult) {
        (paramsViewModel.params as? UgcPostEditPicturesParams)
                ?.apply {
                    // Only a result containing exactly one photo replaces an item, at the same
                    // index so the order is kept. If no item has a matching id, the list stays as
                    // it is.
                    mediaViewModel.mediasLiveData.value?.let {
                        val newMediaList = it.toMutableList()
                        if (editResult.photos.size == 1) {
                            val index = newMediaList.let { list ->
                                list.indexOfFirst { mediaItem ->
                                    mediaItem.id == editResult.photos.first().id
                                }
                            }
                            if (index != -1) {
                                newMediaList.removeAt(index)
                                newMediaList.add(index, editResult.photos.first())
                                mediaViewModel.mediasLiveData.value = newMediaList
                            }
                        }
                        // The music and the params are updated even when no photo was replaced, in
                        // which case params.photos is set to a copy of the current list.
                        musicViewModel.musicLiveData.value = editResult.musicInfo
                        paramsViewModel.params =
                                copy(
                                        photos = newMediaList,
                                        musicInfo = editResult.musicInfo
                                )
                    }
                }
    }

    /**
     * Applies only when the result holds video edit params and the current params are video
     * params; an empty list is left unchanged.
     */
    private fun applyVideoEditResult(editResult: VEEditServiceResult) {
        val videoEditParams = editResult.editParams as? UgcEditVideoParams
        videoEditParams?.let { editParams ->
            (paramsViewModel.params as? UgcPostEditVideoParams)?.let { videoParams ->
                mediaViewModel.mediasLiveData.value?.apply {
                    if (isNotEmpty()) {
                        // The first item gets the edited cover (null becomes "") and vem size, and
                        // becomes the whole list.
                        val mediaItem = first()
                                .copy(
                                        coverUri = editParams.coverUri ?: "",
                                        vemSize = editParams.vemSize
                                )
                        mediaViewModel.mediasLiveData.value = listOf(mediaItem)
                        musicViewModel.musicLiveData.value =
                                editParams.musicInfo

                        // From the effects cached before editing, only those of type "prop" or
                        // "filter" are kept, and the editor's effects are appended to them.
                        // Example: cached [prop p, sticker s, filter f] with editor [x] gives
                        // [p,f,x]. With nothing cached, only the editor's effects are used.
                        val newEffects =
                                paramsViewModel.videoEffects?.run { filter { listOf("prop", "filter").contains(it.effectType) } }
                                        ?.let { originalList ->
                                            originalList + editParams.effectData
                                        }
                                        ?: editParams.effectData
                        // Rebuilt from the existing video params, so fields not listed here keep
                        // their values.
                        paramsViewModel.params =
                                videoParams.copy(
                                        videoDataBean = editParams.videoDataBean,
                                        musicVolume = editParams.musicVolume,
                                        coverUri = editParams.coverUri,
                                        vemSize = editParams.vemSize,
                                        videoDuration = editParams.videoDuration,
                                        musicInfo = editParams.musicInfo,
                                        effectData = newEffects,
                                        themeId = editParams.themeId
                                )
                    }
                }
            }
        }
    }

    /**
     * Returns without doing anything when there is no host activity or no params. The trace
     * recorder is a child helper labelled "edit" that carries the jump-to-edit timestamp into
     * whichever editor opens.
     */
    override fun onClickEditItem(mediaItem: MediaItem) {
        val activity = this.activity ?: return
        paramsViewModel.params
                ?.let { params ->
                    val ugcType = traceParams.ugcType
                    val traceId = traceParams.traceId
                    val musicInfo = musicViewModel.musicLiveData.value
                    val traceRecorder = EventParamHelper(mEventParamHelper, "edit")
                    UgcEventHelper.recordTime(traceRecorder, "ugc_call_jump_to_edit_time")
                    when {
                        // The ugcType check and the params type must agree. A type mismatch
                        // returns, and a type matching no branch does nothing.
                        ugcType.isImageType() -> {
                            val imageParams = params as? UgcPostEditPicturesParams
                                ?: return
                            // The map is created lazily. Effects that already exist before any
                            // per-photo edit go under Long.MAX_VALUE so they stay apart from the
                            // entries keyed by MediaItem.id.
                            if (paramsViewModel.pictureEffectsMap == null) {
                                val veEffectsMap: MutableMap<Long, List<UgcVEEffect>> = mutableMapOf()
                                if (imageParams.effectData.isNotEmpty()) {
                                    veEffectsMap[Long.MAX_VALUE] = imageParams.effectData
                                }
                                paramsViewModel.pictureEffectsMap = veEffectsMap
                            }
                            // gotoEditPicture chooses between the VE editor and the simple editor.
                            gotoEditPicture(activity, imageParams, traceId, ugcType, musicInfo, mediaItem, traceRecorder)
                        }

                        ugcType.isTemplateType() -> {
                            val templateParams = params as? UgcPostEditTemplateParams
                                ?: return
                            // The template editor opens only when the params have at least one
                            // effect and a themeId. The first effect is cached only once, so later
                            // edits keep the original one.
                            if (templateParams.effectData.isNotEmpty()) {
                                if (paramsViewModel.templateEffect == null) {
                                    paramsViewModel.templateEffect = templateParams.effectData.first()
                                }
                                templateParams.themeId
                                        ?.let { templateId ->
                                            launch(UgcDependencies.instance().dispatchers.ui) {
                                                traceRecorder.put("enter_page", "edit_page")
                                                ServiceLocator.getService(VEEditService::class.java)
                                                        .edit(
                                                                activity,
                                                                UgcEditMVParams(
                                                                        traceParams.clickBy == "draft_box",
                                                                        templateId,
                                                                        musicInfo
                                                                ),
                                                                traceRecorder,
                                                                PassThroughHelper.getBundle(this@UgcEditMediaSectionFragment)
                                                        )
                                                        .await()
                                                        .also {
                                                            // A result that is not a success is ignored. A
                                                            // success carrying no data throws
                                                            // IllegalStateException inside the coroutine.
                                                            if (it.isSuccess) {
                                                                val editResult =
                                                                        it.data ?: throw IllegalStateException()
                                                                applyTemplateEditResult(editResult)
                                                            }
                                                        }
                                            }
                                        }
                            }
                        }

                        ugcType.isVideoType() -> {
                            (params as? UgcPostEditVideoParams)?.let { videoParams ->
                                if (videoParams.effectData.isNotEmpty()) {
                                    // Caches the effects from before the first edit only once, so
                                    // applyVideoEditResult always merges against the original
                                    // list.
                                    if (paramsViewModel.videoEffects == null) {
                                        paramsViewModel.videoEffects = videoParams.effectData
                                    }
                                }
                                launch(UgcDependencies.instance().dispatchers.ui) {
                                    // The editor starts with an empty effect list; the cached prop
                                    // and filter effects are merged back in applyVideoEditResult.
                                    val editParams = UgcEditVideoParams(
                                            musicInfo,
                                            listOf(),
                                            videoParams.musicVolume,
                                            videoParams.coverUri,
                                            videoParams.vemSize,
                                            videoParams.videoDataBean,
                                            videoParams.themeId,
                                            false
                                    )
                                    traceRecorder.put("enter_page", "edit_page")
                                    ServiceLocator.getService(VEEditService::class.java)
                                            .edit(
                                                    activity,
                                                    editParams,
                                                    traceRecorder,
                                                    PassThroughHelper.getBundle(this@UgcEditMediaSectionFragment)
                                            )
                                            .await()
                                            .also {
                                                if (it.isSuccess) {
                                                    val editResult =
                                                            it.data ?: throw IllegalStateException()
                                                    // The flag is set before the params are updated, and
                                                    // only for a successful edit.
                                                    paramsViewModel.videoEdited = true
                                                    applyVideoEditResult(editResult)
                                                }
                                            }
                                }
                            }
                        }
                    }
                }
    }

    /**
     * VE编辑图片的结果：替换被编辑的图片，并合并该图片的特效。
     */
    private fun applyVeEditResult(editResult: VEEditServiceResult) {
        (editResult.editParams as? UgcEditPictureParams)
                ?.apply {
                    // Runs only when the result holds picture edit params and the current params
                    // are picture params.
                    val params =
                            paramsViewModel.params as? UgcPostEditPicturesParams
                    if (params != null) {
                        mediaViewModel.mediasLiveData.value?.let {
                            val newMediaList = it.toMutableList()
                            // Per-item bookkeeping happens only for a single-photo result: the
                            // photo is replaced at its index, and its effects are stored under its
                            // id.
                            if (photoItems.size == 1) {
                                val editedItem = photoItems.first()
                                val index = newMediaList.let { list ->
                                    list.indexOfFirst { mediaItem ->
                                        mediaItem.id == editedItem.id
                                    }
                                }
                                if (index != -1) {
                                    newMediaList.removeAt(index)
                                    newMediaList.add(index, editedItem)
                                    mediaViewModel.mediasLiveData.value = newMediaList
                                }
                                // Creates the map the same way onClickEditItem does, in case this
                                // result arrives before that method has created it.
                                if (paramsViewModel.pictureEffectsMap == null) {
                                    val veEffectsMap: MutableMap<Long, List<UgcVEEffect>> = mutableMapOf()
                                    if (params.effectData.isNotEmpty()) {
                                        veEffectsMap[Long.MAX_VALUE] = params.effectData
                                    }
                                    paramsViewModel.pictureEffectsMap = veEffectsMap
                                }
                                val itemEffects = paramsViewModel.pictureEffectsMap?.get(editedItem.id).orEmpty()
                                // The new effects go in front of the photo's earlier ones.
                                // Example: item 5 with [a] edited to add [b] is stored as [b,a].
                                paramsViewModel.pictureEffectsMap?.put(editedItem.id, effectData + itemEffects)
                            }
                            // The music is updated even when no photo was replaced.
                            musicViewModel.musicLiveData.value = musicInfo
                            // effectData becomes the join of every map entry, including the
                            // Long.MAX_VALUE bucket, so effects of other photos are kept.
                            val allEffects = mutableListOf<UgcVEEffect>()

                            paramsViewModel.pictureEffectsMap?.forEach { entry ->
                                allEffects.addAll(entry.value)
                            }
                            paramsViewModel.params =
                                    params.copy(
                                            photos = newMediaList,
                                            musicInfo = musicInfo,
                                            themeId = themeId,
                                            effectData = allEffects
                                    )
                        }
                    }
                }
    }

    private fun gotoEditPicture(
            activity: FragmentActivity,
            params: UgcPostEditPicturesParams,
            clickBy: String,
            ugcType: UgcType,
            musicInfo: BuzzMusic?,
            mediaItem: MediaItem,
            traceRecorder: EventParamHelper
    ) {
        // With VE enabled, the VE editor runs and its result goes to applyVeEditResult. Otherwise
        // the simple editor runs and its result goes to applyPictureEditResult. Both start from
        // only the tapped photo and an empty effect list.
        if (ServiceLocator.getService(UgcVEService::class.java).isVEEnabled()) {
            launch(UgcDependencies.instance().dispatchers.ui) {
                val editParams = UgcEditPictureParams(
                        photoItems = listOf(mediaItem),
                        musicInfo = musicInfo,
                        effectData = listOf(),
                        frameVideoCover = false
                )
                traceRecorder.put("enter_page", "edit_page")
                ServiceLocator.getService(VEEditService::class.java)
                        .edit(
                                activity,
                                editParams,
                                traceRecorder,
                                PassThroughHelper.getBundle(this@UgcEditMediaSectionFragment)
                        )
                        .await()
                        .also {
                            if (it.isSuccess) {
                                val editResult =
                                        it.data ?: throw IllegalStateException()
                                applyVeEditResult(editResult)
                            }
                        }
            }
        } else {
            // The service is looked up before the coroutine starts.
            val simpleImageEditService = ServiceLocator.getService(SimpleImageEditService::class.java)
            launch(UgcDependencies.instance().dispatchers.ui) {
                val editParams = UgcEditPictureParams(
                        photoItems = listOf(mediaItem),
                        musicInfo = musicInfo,
                        effectData = listOf(),
                        frameVideoCover = false
                )
                traceRecorder.put("enter_page", "edit_page")
                simpleImageEditService
                        .edit(
                                activity,
                                editParams,
                                traceRecorder,
                                PassThroughHelper.getBundle(this@UgcEditMediaSectionFragment)
                        )
                        .await()
                        .also {
                            // As in the other editor calls, a success without data throws and any
                            // other result is ignored.
                            if (it.isSuccess) {
                                val editResult =
                                        it.data ?: throw IllegalStateException()
                                applyPictureEditResult(editResult)
                            }
                        }
            }
        }
    }

    override fun onClickThumbnail(file: MediaItem) {
        // The jump-to-edit time is recorded even when the tap only opens a preview.
        val traceRecorder = EventParamHelper(mEventParamHelper, "edit")
        UgcEventHelper.recordTime(traceRecorder, "ugc_call_jump_to_edit_time")
        val veParams = paramsViewModel.params as? IUgcVEParams
        val vePreviewThemeId = veParams?.themeId
        val isMv = paramsViewModel.params is UgcPostEditTemplateParams
        val traceId = traceParams.traceId
        // Saved so onActivityResult knows which item to delete if the preview reports a deletion.
        pendingEditMedia = file
        // Videos, and every item under VE_TEMPLATE_VIDEO, go to a preview service. Other items
        // open the photo viewer route.
        if (file.isVideo || PassThroughHelper.getParams(this, TraceKeys.traceParamsKey())?.ugcType == UgcType.VE_TEMPLATE_VIDEO) {
            // useSimplePreview takes precedence. Next, VE params with a themeId get the VE
            // preview, with type MV for template params, VIDEO for videos, and PHOTO otherwise.
            // Anything else gets the simple preview.
            if (file.useSimplePreview) {
                ServiceLocator.getService(UgcMediaPreviewService::class.java).preview(this, 214, file)
            } else if (vePreviewThemeId != null) {
                ServiceLocator.getService(UgcVEService::class.java).previewMedia(
                        this,
                        214,
                        file,
                        VePreviewParams(
                                traceId,
                                when {
                                    isMv -> {
                                        VePreviewType.MV
                                    }

                                    file.isVideo -> {
                                        VePreviewType.VIDEO
                                    }

                                    else -> {
                                        VePreviewType.PHOTO
                                    }
                                },
                                isPreviewDeleteEnabled(),
                                vePreviewThemeId,
                                file
                        ),
                        traceRecorder
                )
            } else {
                ServiceLocator.getService(UgcMediaPreviewService::class.java)
                        .preview(this, 214, file)
            }
        } else {
            val items: Array<MediaItem> = arrayOf(file)
            // The array holds only the tapped item, so pos is always 0.
            val pos = items.indexOf(file)
            val musicInfo = musicViewModel.musicLiveData.value
            val intent = SmartRouter.buildRoute(requireActivity(),
                    "//buzz/photo_edit_viewer")
                    .withParam(
                            "media_array",
                            items
                    ).withParam(
                            "currentIndex",
                            pos
                    ).withParam(
                            "buzzMusic",
                            musicInfo as Parcelable?
                    ).withParam(
                            "enable_delete",
                            enableDelete
                    ).buildIntent()

            // If the router cannot build an intent, the tap does nothing.
            intent ?: return
            // startActivityForResult is called from a coroutine; its result comes back through
            // onActivityResult under request code 214.
            launch {
                startActivityForResult(intent, 214)
            }
        }
    }

    /**
     * 上报编辑页“选择图片编辑项”的执行情况
     */
    private fun reportEditResult(
            activity: FragmentActivity,
            success: Boolean
    ) {
        // Sends "success" or "cancel" for the add-media flow, with the publish type taken from the
        // current trace ugcType.
        val clickBy = traceParams.clickBy
        val ugcType = traceParams.ugcType
        val event = UgcAddMediaResultEvent(
                clickBy,
                ugcType.getPublishType(),
                if (success) "success" else "cancel"
        )
        UgcEventHelper.sendEvent(event, activity)
    }

    /**
     * Runs the chooser in GlobalScope on the main pool. The chooser result is awaited, appended to
     * the media list, and reported as success or cancel.
     */
    private fun launchMediaChooserAsync(
            options: MediaChooserOptions,
            ugcType: UgcType,
            clickBy: String
    ) {
        GlobalScope.launch(ThreadPoolHelper.main()) {
            // If the fragment has no host activity, nothing happens and no event is sent.
            val activity = this@UgcEditMediaSectionFragment.activity ?: return@launch
            AsyncEventReporter.send(
                UgcAddMediaClickEvent(
                    clickBy,
                    ugcType.getPublishType()
                )
            )
            val mediaChooser = ServiceLocator.getService(MediaChooserService::class.java)
            val traceRecorder = eventParamHelper
            traceRecorder.put("trace_id", traceParams.traceId)
            traceRecorder.put("enter_page", "edit_page")
            traceRecorder.put(
                    "click_by",
                    PassThroughHelper.getParams(
                            this@UgcEditMediaSectionFragment,
                            TraceKeys.traceParamsKey()
                    )?.clickBy ?: ""
            )

            // Suspends until the chooser closes.
            val result = mediaChooser.chooseMedia(
                    activity,
                    options,
                    traceRecorder
            )
                    .await()
            // On OK, the new list starts from the existing items, so chosen media are appended
            // rather than replacing them.
            if (result.resultCode == Activity.RESULT_OK) {
                // 如果是添加多图,把原数据添加进去
                val newItemList = arrayListOf<MediaItem>()
                mediaViewModel.mediasLiveData.value?.let { newItemList.addAll(it) }
                // An OK result without data throws IllegalArgumentException inside the coroutine.
                val chooserItems = result.data?.items
                        ?: throw IllegalArgumentException("media chooser result is null in UgcEditMediaSectionFragment")
                chooserItems.forEach { item ->
                    val mediaItem =
                            when (item) {
                                is MediaChooserVideoResultItem -> {
                                    // Video results carry their width, height and duration. A null
                                    // duration becomes 0. Other results keep the defaults of
                                    // MediaItem.create.
                                    MediaItem.create(
                                            item.path,
                                            item.mimeType,
                                            coverUri = "",
                                            md5 = "",
                                            isFromCamera = item.isFromCamera,
                                            editedVideoDuration = item.duration ?: 0L
                                    )
                                            .also { created ->
                                                created.width = item.width
                                                created.height = item.height
                                            }
                                }
                                else -> MediaItem.create(
                                        item.path,
                                        item.mimeType,
                                        coverUri = "",
                                        md5 = "",
                                        isFromCamera = item.isFromCamera
                                )
                            }
                    val currentParams = paramsViewModel.params
                    // When the current params are video params, each chosen item rebuilds them
                    // around itself. The export params, original data, music sound data and edited
                    // path are carried over, while the cover, volume and vem size are reset. With
                    // several items, the last one processed wins.
                    if (currentParams is UgcPostEditVideoParams) {
                        paramsViewModel.params =
                                UgcPostEditVideoParams(
                                        videoDataBean = VEVideoDataBean(
                                                videoItemList = null,
                                                resolution = null,
                                                shootModeEntry = null,
                                                mediaItem = mediaItem
                                        ),
                                        musicVolume = 0L,
                                        coverUri = null,
                                        vemSize = 0,
                                        videoDuration = mediaItem.editedVideoDuration,
                                        frameVideoCover = false,
                                        videoExportParams = currentParams.videoExportParams,
                                        originalData = currentParams.originalData,
                                        musicSoundData = currentParams.musicSoundData,
                                        editedVideoPath = currentParams.editedVideoPath
                                )
                    }
                    newItemList.add(mediaItem)
                }
                // The list is written once after the loop, so the observer rebinds the grid only
                // once.
                mediaViewModel.mediasLiveData.value = newItemList
                reportEditResult(
                    activity,
                    true
                )
            } else {
                // A cancelled or failed chooser reports "cancel" and leaves the list unchanged.
                reportEditResult(
                    activity,
                    false
                )
            }
        }
    }

    /**
     * These values are built once per process from the application context.
     */
    companion object {
        val dummyMediaItem = MediaItem.create("dummy", "image/*")
        /**
         * A font icon is drawn from the string resource in the given color, with 28 passed as
         * width and height.
         */
        val placeholderIcon: Drawable = FontIconBuilder(AppInit.sApplication)
                .iconText(R.string.ugc_media_placeholder_icon)
                .color(Color.parseColor("#9EA3A8"))
                .size(1, 28.0f, 28.0f)
                .build()
        /**
         * Half of 5dp, rounded. Example: at density 3.0, 15 px halved is 7.5, and roundToInt gives
         * 8.
         */
        val itemSpacing = (UIUtils.dip2px(5, AppInit.sApplication) / 2).roundToInt()
        /**
         * 15dp converted to pixels and rounded; at density 3.0 that is 45.
         */
        val edgeSpacing = UIUtils.dip2px(15, AppInit.sApplication).roundToInt()
    }

}
