/*
 * Runs the media chooser screen. onCreate reads MediaChooserOptions from the arguments and gets a
 * MediaChooserViewModel keyed by TAG. onViewCreated wires the grid, the bucket panel and the
 * action bar, then bindViewModel observes the view model's LiveData, which drives the grid, the
 * buckets, the title and the banners. onResume checks album permission, and the first resume that
 * has permission starts loadMediaInfoList. Every way out (confirm, back, an auto-done pick, a
 * captured photo or video, a next-step button) goes through getChooseDone and onChooseFinished,
 * which build a MediaChooserResult and hand it to a next strategy looked up by class name.
 */
package com.bytedance.mediachooser.view

import android.app.Activity
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediachooser.utils.MediaChooserUtils
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.tech.buildCommonParams
import com.bytedance.i18n.ugc.event.tech.MediaQualityTrackEvent
import com.bytedance.i18n.ugc.preload.UgcPreloader
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.smart.SmartRecommendEvent
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.i18n.ugc.utils.UgcUtils
import com.bytedance.i18n.ugc.viewfinder.ViewfinderPanel
import com.bytedance.mediachooser.ChooserActions
import com.bytedance.mediachooser.ChooserHost
import com.bytedance.mediachooser.ChooserTypeListener
import com.bytedance.mediachooser.MediaCallback
import com.bytedance.mediachooser.MediaChooserController
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.bytedance.mediachooser.MediaReportHelper
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.statistics.PermissionEvents.PermissionInpageShowEvent
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.mediachooser.utils.MediaClickTracker
import com.bytedance.mediachooser.utils.MediaDiffCallback
import com.bytedance.mediachooser.utils.MediaPanelUtils
import com.bytedance.mediachooser.utils.MediaTypeHelper
import com.bytedance.mediachooser.utils.millisToSeconds
import com.bytedance.mediachooser.view.selected.SelectedBannerOperationListener
import com.bytedance.mediachooser.view.selected.SelectedListFloatWindow
import com.bytedance.mediachooser.viewholder.adapter.BucketAdapter
import com.bytedance.mediachooser.viewholder.adapter.MediaAdapter
import com.bytedance.mediachooser.viewholder.item.FullSpanItem
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelFactory
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModel
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVERecordParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.draft.DraftService
import com.ss.android.article.ugc.event.AlbumDirectoryEntryClickEvent
import com.ss.android.article.ugc.event.GenerateVideoClickEvent as GenerateVideoButtonClickEvent
import com.ss.android.article.ugc.event.MediaChooseEnterEvent
import com.ss.android.article.ugc.event.PublishAlbumClickEvent
import com.ss.android.article.ugc.event.PublishAlbumCloseEvent
import com.ss.android.article.ugc.event.PublishAlbumShootBtnClickEvent
import com.ss.android.article.ugc.event.PublishAlbumShowEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.buzz.event.sendEvent as postEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.utils.ViewUtils as VisibilityUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.utils.ext.toInt
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.model.SelectionEvent
import com.bytedance.mediachooser.utils.loadMedia
import com.ss.android.article.ugc.depend.UgcDependencies
import kotlinx.coroutines.withContext

/**
 * Open for subclassing. Besides the base fragment hooks, it takes onTypeChanged and the
 * selected-list callbacks (onItemMoved, onItemRemoved, onNextStep) from its two listener
 * interfaces. Each of these acts on the one shared view model, so selection state is never copied
 * into the fragment.
 */
open class MediaChooserFragment : UgcBaseFragment(), ChooserTypeListener,
    SelectedBannerOperationListener {

    /**
     * Read from the arguments on every access. Only the five-argument newInstance stores
     * from_pager, so a fragment made by the one-argument factory reads false. When this is true,
     * onCreate does not send PublishAlbumClickEvent.
     */
    private val isFromPager: Boolean
        get() = arguments?.getBoolean("from_pager") ?: false

    /**
     * Root layout of the screen. Its background is recoloured when the options turn on the
     * photo-quality style.
     */
    private lateinit var mRootView: ConstraintLayout

    /**
     * These views are lateinit and are assigned in setupViews, which onViewCreated calls. Reading
     * one before setupViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mActionBar: MediaChooserActionBar
    /**
     * Assigned in onCreate from the media_chooser_param argument. If that argument is missing, the
     * activity is finished and this stays unassigned.
     */
    private lateinit var mChooserOption: MediaChooserOptions
    /**
     * Created only when the options give no selectedBanner, and null otherwise, so every use goes
     * through a safe call.
     */
    private var selectedPresenter: SelectedListFloatWindow? = null
    private lateinit var mMediaGridView: RecyclerView
    private lateinit var mBucketContainer: FrameLayout
    private lateinit var mBucketRecyclerView: RecyclerView
    private lateinit var mTvEmpty: TextView

    private lateinit var mBucketAdapter: BucketAdapter
    private lateinit var mMediaAdapter: MediaAdapter
    /**
     * Declared as the controller interface but obtained as a MediaChooserViewModel from
     * ViewModelProvider under the key TAG. It therefore survives configuration changes for as long
     * as this fragment's ViewModelStore does.
     */
    private lateinit var mBuzzMediaChooserViewModel: MediaChooserController

    /**
     * Uri of a pending captured photo or video. It is saved under CAP_IMG_URI in
     * onSaveInstanceState, restored in onCreate, and deleted through the content resolver once the
     * capture is handled or cancelled.
     */
    private var captureImageUri: Uri? = null
    /**
     * Makes onResume ask for album permission at most once per fragment instance, even across many
     * resumes.
     */
    private var permissionRequested: Boolean = false
    /**
     * Bottom edge of the media grid in screen coordinates, measured after layout through view.post
     * in bindViewModel.
     */
    private var gridBottom: Int = 0
    /**
     * Once-only guards: each banner is shown at most once per fragment, even if the code path that
     * triggers it runs again.
     */
    private var bottomBannerShown: Boolean = false
    private var secondaryBannerShown: Boolean = false
    /**
     * Diff helper that is given each new media group list, so only the grid rows that changed are
     * updated.
     */
    private val selectionHelper = MediaDiffCallback()
    /**
     * Stays true until the first non-empty media list arrives. While it is true, every resume that
     * has permission reloads media and sends the album show report again; the one-time media show
     * report also checks it.
     */
    private var isFirstLoad = true
    /**
     * elapsedRealtime counts from boot and ignores wall-clock changes, so the stay duration is not
     * skewed by the user changing the time.
     */
    private var resumeTimeMillis: Long = 0 //用户停留在相册时长计时开始
    /**
     * Unregistered from the content resolver in onActivityResult and dropped in onDestroy.
     */
    private var contentObserver: ContentObserver? = null
    /**
     * Trace data read from the pass-through bundle in onCreate. It may be null, so every reader
     * falls back to a default or skips its work.
     */
    private var traceParams: UgcTraceParams? = null
    /**
     * Written by the draft-count observer: true when the draft count is 0 or less, false when it
     * is positive. While it is true, observeEmptyState keeps the draft entrance hidden.
     */
    private var isHintPending: Boolean = false

    /**
     * Set in onAlbumPermissionGranted from a live check of the album permissions.
     */
    private var hasStoragePermission = false

    /**
     * Looked up lazily on first access. If that access happens before the view exists, the lazy
     * value is null and stays null for the fragment's life.
     */
    private val noPermissionLayer: View? by lazy { view?.findViewById<View>(R.id.media_no_permission_layer_stub) }

    companion object {

        /**
         * Also used as the ViewModelProvider key, so every lookup through this fragment gets the
         * same view model.
         */
        val TAG = "MCFragment: "
        /**
         * Read from settings once, when the companion object is initialised. A full-span grid item
         * takes all of these columns.
         */
        val GRID_SPAN_COUNT = UgcSettingsReader.mediaChooserSpanCount()

        /**
         * Stores only the options. from_pager and ui_params are absent, so isFromPager is false
         * and onViewCreated adds no extra padding.
         */
        fun newInstance(params: MediaChooserOptions): Fragment {
            val fragment = MediaChooserFragment()
            val args = Bundle()
            args.putParcelable("media_chooser_param", params)
            // Sets the bundle's class loader to the one that loaded the options class, so the
            // Parcelable can be rebuilt when it is read back.
            args.classLoader = params.javaClass.classLoader
            fragment.arguments = args

            return fragment
        }

        /**
         * Full factory. Besides the options, it stores the event parameters, the next strategy
         * class name, the pager flag and the padding params, which onCreate and onViewCreated read
         * later.
         */
        fun newInstance(
            params: MediaChooserOptions,
            uiParams: MediaChooserUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyClassName: String,
            pagerFragment: Boolean
        ): Fragment {
            val fragment = MediaChooserFragment()
            val args = Bundle()
            EventLogger.putToBundle(args, eventParamHelper)
            StrategyBundleHelper.putNextStrategyClassName(args, nextStrategyClassName)
            args.putParcelable("media_chooser_param", params)
            args.putBoolean("from_pager", pagerFragment)
            args.putParcelable("ui_params", uiParams)
            args.classLoader = params.javaClass.classLoader
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Default next strategy for onChooseFinished. A non-null strategy name passed from a button
     * takes its place.
     */
    private lateinit var nextStrategyClassName: String

    val actionBar: MediaChooserActionBar
        get() = mActionBar

    val chooserOption: MediaChooserOptions
        get() = mChooserOption

    /**
     * The order matters here. A missing next strategy name throws before anything else, the saved
     * capture Uri is restored next, and only then are the options read to build the view model.
     * Without options the activity is finished instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nextStrategyClassName = StrategyBundleHelper.getNextStrategyClassName(this)
            ?: throw IllegalArgumentException("no next strategy")
        savedInstanceState?.run {
            // A saved string that fails to parse is logged, and captureImageUri stays null, so
            // onCreate carries on.
            getString("CAP_IMG_URI")?.let {
                try {
                    captureImageUri = Uri.parse(it)
                } catch (e: Exception) {
                    LogUtils.logException(
                        CoreUtils.logger,
                        e
                    )
                }
            }
        }
        // With no activity attached, this throws instead of returning, so the fragment never
        // continues half set up.
        val activity = activity ?: throw RuntimeException("media chooser's activity is null")
        arguments?.getParcelable<MediaChooserOptions>("media_chooser_param")?.let { options ->
            mChooserOption = options
            traceParams = getPassThroughParam(UgcBundleKeys.traceParamsKey())

            // The factory carries the options into the view model. After recreation, get with the
            // same TAG returns the existing instance, and the factory is not used again.
            val vmFactory = MediaChooserViewModelFactory(options)
            val vmProvider = ViewModelProvider(this, vmFactory)
            mBuzzMediaChooserViewModel = vmProvider.get(
                TAG,
                MediaChooserViewModel::class.java
            )

            // Fragments inside a pager skip this click event. For the others, missing trace values
            // fall back: traceId to no_trace_id and enter_page to not_ugc_page.
            if (!isFromPager) {
                val ugcTraceParams = traceParams
                val publishType = ugcTraceParams?.publishType
                val entranceTab = ugcTraceParams?.ugcType?.toEntranceTab()
                val traceId = ugcTraceParams?.traceId ?: "no_trace_id"
                val enterPage = eventParamHelper.getParam("enter_page") ?: "not_ugc_page"
                val enterFrom = traceParams?.enterFrom ?: ""
                val clickFrom = eventParamHelper.getParam("click_from")
                val isForceChoosePhoto = eventParamHelper.getParam("is_force_choose_photo")?.toInt()
                val event = PublishAlbumClickEvent(
                    publishType,
                    entranceTab,
                    traceId,
                    enterPage,
                    enterFrom,
                    clickFrom,
                    isForceChoosePhoto
                )

                sendEvent(event.addParams(buildCommonParams(eventParamHelper)), activity)
            }
            // Returning here keeps the activity open. Only the path with missing options reaches
            // finish below.
            return
        }
        // Didn't get the proper params. We shouldn't proceed.
        activity.finish()
    }

    /**
     * setupViews must run before bindViewModel, because the observers write into the adapters and
     * views that setupViews assigns. initImmersionBar reads mChooserOption, which onCreate has
     * already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        bindViewModel(view)
        initImmersionBar()

        sendEvent(MediaChooseEnterEvent(traceParams?.publishType ?: ""), IUgcDepends.inst.appContext)

        // 横滑到相册帖布局延展处理
        val uiParams: MediaChooserUIParams? = arguments?.getParcelable("ui_params")
        // The extra padding is added to the root's existing padding rather than replacing it. For
        // example, an existing bottom padding of 8 px with uiParams.padding.bottom of 20 px gives
        // 28 px.
        if (uiParams != null && uiParams.needPadding) {
            val rootLayout = view.findViewById<ConstraintLayout>(R.id.root_view)
            rootLayout.setPadding(
                rootLayout.paddingLeft + uiParams.padding.left,
                rootLayout.paddingTop + uiParams.padding.top,
                rootLayout.paddingRight + uiParams.padding.right,
                rootLayout.paddingBottom + uiParams.padding.bottom
            )
        }

        UgcPreloader.preload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.mediachooser_fragment_media_chooser,
            container,
            false)
    }

    override fun onDestroy() {
        super.onDestroy()
        contentObserver = null
    }

    /**
     * Hides the selected-list float window while this fragment's view still exists, then lets the
     * base class tear the view down.
     */
    override fun onDestroyView() {
        selectedPresenter?.hideFloatWindow()
        super.onDestroyView()
    }

    /**
     * There are three cases. On the first resume without permission, it asks once: the first
     * lambda hides the no-permission layer, and the trailing lambda runs onAlbumPermissionGranted,
     * which makes that layer visible. On a resume with permission while isFirstLoad is true, it
     * shows the toast and banner, loads media and reports the show. Anything else does nothing.
     */
    override fun onResume() {
        super.onResume()
        val enable = PermissionHelper.hasPermissions(intArrayOf())
        activity?.let { activity ->
            when {
                // permissionRequested is set right after the check is started, so later resumes
                // never ask again, whatever the user answered.
                !permissionRequested && !enable -> {
                    MediaChooserUtils.checkAlbumPermission(
                        activity,
                        traceParams,
                        "album",
                        {
                            noPermissionLayer?.let { VisibilityUtils.setVisibility(it, View.GONE) }
                        }) {
                        onAlbumPermissionGranted(activity)
                    }
                    permissionRequested = true
                }
                // Reached only when the first branch did not match. With permission already held,
                // media loads at once without asking.
                isFirstLoad && enable -> {
                    this.activity?.let {
                        showStartToast()
                        showBottomBanner()
                        noPermissionLayer?.let { layer -> VisibilityUtils.setVisibility(layer, View.GONE) }
                        mBuzzMediaChooserViewModel.loadMediaInfoList(it, false)
                        reportAlbumShow()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Acts only while a capture Uri is pending. Request 101 with RESULT_OK saves it as an image
     * and request 401 with RESULT_OK saves it as a video. Any other code or result deletes the
     * entry and clears the Uri. A delete that throws is ignored and leaves the Uri set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        captureImageUri?.let { uri ->
            if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
                saveCapturedMedia(uri, true)
            } else if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
                saveCapturedMedia(uri, false)
            } else {
                try {
                    activity?.contentResolver?.delete(uri, null, null)
                    captureImageUri = null
                } catch (e: Exception) {
                }
            }
        }
        // The observer, if there is one, is unregistered on every result, whether or not a capture
        // was pending.
        contentObserver?.let { observer ->
            activity?.contentResolver?.unregisterContentObserver(observer)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Passes the grant results to the shared PermissionManager as well as to the base class.
     * requireActivity throws if the fragment is no longer attached.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.getInstance().onRequestPermissionsResult(requireActivity(), permissions, grantResults)
    }

    /**
     * Stores the pending capture Uri as a string. A recreated fragment then still has it when
     * onActivityResult arrives, so it can save or delete the entry.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureImageUri?.let { uri ->
            outState.putString("CAP_IMG_URI", uri.toString())
        }
    }

    /**
     * Hiding the page sends the close event with the time spent. Showing it restarts the timer, so
     * two shows in a row without a hide simply move the start forward.
     */
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (!visible) reportStayDuration() else resumeTimeMillis = SystemClock.elapsedRealtime()
    }

    /**
     * Back counts as finishing with the current selection, with done=false and code 0, so
     * onChooseFinished gives the next strategy a null result. Returning true consumes the press.
     */
    override fun onBackPressed(): Boolean {
        getChooseDone(mBuzzMediaChooserViewModel.getSelectedList(), false, 0)
        return true
    }

    /**
     * Only runs when the action bar is shown: dark status icons, dark navigation icons, and the
     * action bar passed as the title bar. The calls are chained with safe calls, so a null builder
     * skips the rest.
     */
    fun initImmersionBar() {
        if (mChooserOption.showActionBar) {
            ImmersionBar.with(this)
                ?.statusBarDarkFont(true)
                ?.titleBar(view?.findViewById<MediaChooserActionBar>(R.id.action_bar))
                ?.navigationBarDarkIcon(true)
                ?.init()
        }
    }

    /**
     * Both positions are indexes into the view model's selected list. The view model does the
     * swap, and observers then refresh the UI.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        mBuzzMediaChooserViewModel.swapSelected(fromPosition, toPosition)
    }

    /**
     * Removes by toggling the item at that index of the selected list. An index outside that list
     * throws IndexOutOfBoundsException.
     */
    override fun onItemRemoved(position: Int) {
        mBuzzMediaChooserViewModel.toggleMedia(mBuzzMediaChooserViewModel.getSelectedList()[position])
    }

    /**
     * Only the auto-MV strategy name records the media type mix and sends the generate-video click
     * with the selection count. Every name, null included, then finishes with done=true, code -1
     * and that name, which overrides the default strategy.
     */
    override fun onNextStep(strategyClass: String?) {
        if (strategyClass == "com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy") {
            eventParamHelper.putParam(
                "media_class_makeup",
                MediaTypeHelper.resolveType(mBuzzMediaChooserViewModel.getSelectedList()).type
            )
            val selectedItemsCount = mBuzzMediaChooserViewModel.getSelectedList().size
            val enterFrom = traceParams?.enterFrom
            val event = GenerateVideoButtonClickEvent(selectedItemsCount, enterFrom)
            postEvent(event.addParams(buildCommonParams(eventParamHelper)))
        }
        getChooseDone(mBuzzMediaChooserViewModel.getSelectedList(), true, -1, strategyClass)
    }

    /**
     * Sends the shoot-button event, then picks the viewfinder type from the option for the tapped
     * media type. A missing option or vfType ends the method here. Both viewfinder cases also need
     * traceParams; without them nothing opens.
     */
    override fun onTypeChanged(type: MediaChooserType) {
        val activity = activity ?: return
        val publishType = traceParams?.publishType ?: ""
        val traceId = traceParams?.traceId ?: ""
        sendEvent(
            PublishAlbumShootBtnClickEvent(
                publishType,
                traceId,
                traceParams?.enterFrom ?: ""
            ), activity
        )
        // The when covers both chooser types, so its value is that option's vfType, or null if the
        // option is absent.
        when (type) {
            MediaChooserType.PICTURE -> mChooserOption.imagePickUpOption?.vfType
            MediaChooserType.VIDEO -> mChooserOption.videoPickUpOption?.vfType
        }?.let { vfType ->
            val applicationContext = activity.applicationContext
            when (vfType) {
                // 统一方式使用veService拉起
                MediaChooserVfType.VF_VE_SHOOT_PHOTO -> {
                    traceParams?.let {
                        // copy keeps every other trace field and changes only ugcType to the shoot
                        // type.
                        val uploadParams = it.copy(ugcType = UgcType.VE_PICTURE_SHOOT)
                        val compressEnable = UgcSettingsReader.isUploadCompressEnabled()
                        val veParams = UgcVERecordParams(
                            traceParams = uploadParams,
                            compressEnable = compressEnable
                        )
                        // The recorder-entry start time is stored in the event params before the
                        // viewfinder opens, so the time taken to enter the recorder can be
                        // measured from here.
                        UgcEventUtils.recordStartTime(mEventParamHelper, "ugc_recorder_entry_start_time")
                        ClassRegistry.getService(ViewfinderPanel::class.java, 6, 1).startPhotoViewFinder(
                            activity,
                            veParams,
                            getPassThroughBundle(),
                            eventParamHelper,
                            mChooserOption.imagePickUpOption?.vfNextStrategyName
                                ?: "com.bytedance.i18n.ugc.strategy.viewfinder.PhotoViewFinderNextStrategy"
                        )
                    }
                }
                // 统一方式使用veService拉起
                MediaChooserVfType.VF_VE_SHOOT_VIDEO -> {
                    traceParams?.let {
                        val uploadParams = it.copy(ugcType = UgcType.VE_VIDEO_SHOOT)
                        val compressEnable = UgcSettingsReader.isUploadCompressEnabled()
                        val veParams = UgcVERecordParams(
                            traceParams = uploadParams,
                            compressEnable = compressEnable
                        )
                        UgcEventUtils.recordStartTime(mEventParamHelper, "ugc_recorder_entry_start_time")
                        ClassRegistry.getService(ViewfinderPanel::class.java, 6, 1).startVideoViewFinder(
                            activity,
                            veParams,
                            getPassThroughBundle(),
                            eventParamHelper,
                            mChooserOption.videoPickUpOption?.vfNextStrategyName
                                ?: "com.bytedance.i18n.ugc.strategy.viewfinder.VideoViewFinderNextStrategy"
                        )
                    }
                }
                else -> {
                    // Any vfType other than the two viewfinder types only requests permissions
                    // here, and nothing is opened.
                    PermissionHelper.requestPermissions(
                        activity,
                        object : PermissionsResultAction() {
                            override fun onGranted() {
                            }

                            override fun onDenied(permission: String?) {
                            }
                        },
                        intArrayOf()
                    )
                }
            }
        }
    }

    /**
     * autoDone decides what happens. Exactly false toggles the item in the selection. True, or a
     * missing option (null), finishes at once with this single item, done=true and code -1. For
     * example, a picture tapped while imagePickUpOption is null is picked directly.
     */
    fun onViewEntityChosen(viewEntity: MediaInfoViewEntity) {
        val pickDirectly = when (viewEntity.mediaInfo.mediaType) {
            MediaChooserType.PICTURE -> mChooserOption.imagePickUpOption?.autoDone
            MediaChooserType.VIDEO -> mChooserOption.videoPickUpOption?.autoDone
        }
        if (pickDirectly == false) {
            mBuzzMediaChooserViewModel.toggleMedia(viewEntity.mediaInfo)
        } else {
            // We load the media directly here.
            getChooseDone(listOf(viewEntity.mediaInfo), true, -1)
        }
    }

    /**
     * Opens the preview screen for one item's path and MIME type. Nothing happens if the fragment
     * is detached.
     */
    fun previewViewEntity(viewEntity: MediaInfoViewEntity) {
        activity?.let {
            MediaItemPreviewActivity.launch(it, 0, viewEntity.mediaInfo.path, viewEntity.mediaInfo.mimeType)
        }
    }

    /**
     * Needs mBuzzMediaChooserViewModel and mChooserOption from onCreate. Without an activity it
     * returns before assigning any view; bindViewModel returns early in that case too.
     */
    fun setupViews(view: View) {
        val viewModel = mBuzzMediaChooserViewModel
        val activity = activity ?: return

        // The float window is created only when no selectedBanner is configured. The selection
        // observer in bindViewModel uses one path or the other, never both.
        if (mChooserOption.selectedBanner == null) {
            selectedPresenter = SelectedListFloatWindow(activity, this, mChooserOption)
        }
        mActionBar = view.findViewById(R.id.action_bar)
        mRootView = view.findViewById(R.id.root_view)
        if (mChooserOption.enablePhotoQuality) {
            mActionBar.enablePhotoQualityStyle()
            mRootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.qp))
        }
        // onConfirm finishes with done=false and code 0, just like back. onReset opens the draft
        // box, and onCancel toggles the bucket panel.
        mActionBar.setOnClickListener(object : ChooserActions {
            override fun onConfirm() {
                getChooseDone(viewModel.getSelectedList(), false, 0)
            }

            override fun onReset() {
                // 跳转草稿箱
                this@MediaChooserFragment.activity?.let {
                    ClassRegistry.getService(DraftService::class.java, 416, 2).openDraftBox(
                        it,
                        traceParams?.ugcType?.publishType
                    )
                }
            }

            override fun onCancel() {
                this@MediaChooserFragment.activity?.let {
                    val publishType = traceParams?.publishType ?: ""
                    sendEvent(AlbumDirectoryEntryClickEvent(publishType), it)
                    mBuzzMediaChooserViewModel.reloadMedia(it)
                    // The panel's current visibility picks the direction: hidden means open it and
                    // show the album hint, visible means close it. Media is reloaded before the
                    // toggle.
                    val showPanel = mBucketRecyclerView.visibility != View.VISIBLE
                    actionBar.setAlbumHint(showPanel)
                    MediaPanelUtils.toggleBucketPanel(
                        it, mBucketRecyclerView, mBucketContainer,
                        traceParams?.publishType, eventParamHelper.getParam("click_by") ?: "", showPanel
                    )
                }
            }
        })

        // Both add and remove go through onViewEntityChosen, so the autoDone rule applies to both.
        // A change opens the preview.
        mMediaAdapter = MediaAdapter(
            this,
            viewModel,
            object :
                ChooserHost {
                override fun getActivity(): Activity? {
                    return this@MediaChooserFragment.activity
                }

                override fun onMediaRemoved(viewEntity: MediaInfoViewEntity) {
                    onViewEntityChosen(viewEntity)
                }

                override fun getHostFragment(): Fragment = this@MediaChooserFragment

                override fun onMediaChanged(viewEntity: MediaInfoViewEntity) {
                    previewViewEntity(viewEntity)
                }

                override fun onMediaAdded(viewEntity: MediaInfoViewEntity) {
                    onViewEntityChosen(viewEntity)
                }
            }, this, eventParamHelper
        )
        // Half a dp in pixels, truncated to an Int. If the value scales with density, 3.0 gives
        // 1.5, which becomes 1 px, and 1.0 gives 0.5, which becomes 0 px.
        val spacing = ViewUtils.dpToPxValue(activity, 0.5f).toInt()
        val grid = view.findViewById<RecyclerView>(R.id.media_gridview).apply {
            adapter = mMediaAdapter
        }

        // A FullSpanItem takes all GRID_SPAN_COUNT columns and every other item takes one. With 4
        // columns, a full-span header fills the whole row. getOrNull keeps a position outside the
        // list from throwing.
        with (GridLayoutManager(activity, GRID_SPAN_COUNT, RecyclerView.VERTICAL, false)) {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Full-span items take the whole row.
                    return if (mMediaAdapter.items.getOrNull(position) is FullSpanItem) {
                        GRID_SPAN_COUNT
                    } else 1
                }
            }

            grid.layoutManager = this
        }
        // With no item animator, diff updates move and redraw rows without any animation.
        grid.itemAnimator = null
        grid.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // A view that has no adapter position, such as one being removed, gets no offset.
                val pos = parent.getChildAdapterPosition(view)
                if (pos < 0) return
                // Every cell gets the same gap on all four sides, so two neighbouring cells are
                // twice the spacing apart.
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })
        mMediaGridView = grid

        // Choosing a bucket selects it in the view model, clears the album hint, closes the panel
        // and reports the click with the trace fields.
        mBucketAdapter = BucketAdapter(
            object : MediaCallback {
                override fun onResult(data: BucketInfo) {
                    viewModel.selectBucket(data)
                    actionBar.setAlbumHint(false)
                    refreshBucketPanel()
                    this@MediaChooserFragment.activity?.let {
                        MediaClickTracker.reportBucketClick(
                            it, data,
                            traceParams?.publishType,
                            traceParams?.enterFrom ?: "",
                            "all",
                            traceParams?.ugcType?.toEntranceTab(),
                            traceParams?.traceId
                        )
                    }
                }
            })
        mBucketContainer = view.findViewById(R.id.bucket_container)
        // A tap on the container outside the list closes the panel through refreshBucketPanel.
        mBucketContainer.setOnClickListener { refreshBucketPanel() }
        mBucketRecyclerView = view.findViewById(R.id.bucket_recycler_view)
        mBucketRecyclerView.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        mBucketRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only a bottom gap separates the bucket rows.
                outRect.set(0, 0, 0, spacing)
            }
        })
        mBucketRecyclerView.adapter = mBucketAdapter
        mTvEmpty = view.findViewById(R.id.tv_empty)
        mTvEmpty.visibility = View.GONE

        if (!mChooserOption.showActionBar) {
            mActionBar.visibility = View.GONE
        }

        // The entrance is shown first, then two observers can hide it. The selection observer
        // shows it only while nothing is selected and isHintPending is false. The draft-count
        // observer hides it and sets isHintPending when the count is 0 or less.
        if (mChooserOption.showDraftButton) {
            launchIoTask {
                actionBar.setDraftEntranceVisible(true)
                observeEmptyState()
                ClassRegistry.getService(DraftService::class.java, 416, 2).observeDraftCount()
                    ?.observe(viewLifecycleOwner, Observer { count ->
                        if (count > 0) {
                            isHintPending = false
                        } else {
                            isHintPending = true
                            actionBar.setDraftEntranceVisible(false)
                        }
                    })
            }
        }
    }

    /**
     * Runs the block on ThreadPools.main() inside GlobalScope, so it is not tied to the fragment's
     * lifecycle.
     */
    private fun launchIoTask(block: () -> Unit) {
        GlobalScope.launch(ThreadPools.main()) { block() }
    }

    /**
     * The argument order changes here: strategyCode becomes onChooseFinished's resultCode, and
     * cleanup becomes its done flag. The Job runs in GlobalScope on ThreadPools.ui(), while the
     * work inside onChooseFinished runs in lifecycleScope and is cancelled when the fragment is
     * destroyed.
     */
    fun getChooseDone(
        result: List<MediaInfo2>,
        cleanup: Boolean,
        strategyCode: Int,
        strategyClassName: String? = null
    ): Job = GlobalScope.launch(ThreadPools.ui()) {
        onChooseFinished(strategyCode, result, strategyClassName, cleanup)
    }

    /**
     * The view is asserted non-null. It is called only from the media group observer, which is
     * bound to viewLifecycleOwner.
     */
    private fun showLoading(show: Boolean) {
        view!!.findViewById<View>(R.id.file_loading_view).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Suspends on the recommendation service with a request built from the result items. Without
     * traceParams, nothing is requested.
     */
    suspend fun requestSmartRecommend(result: List<MediaChooserResultItem>) {
        val traceParams = traceParams ?: return
        ClassRegistry.getService(SmartRecommendEvent::class.java, 441, 2)
            .recommend(UgcUtils.buildSmartRequest(result, traceParams, "media_chooser"))
    }

    /**
     * Tracks each picture and video by its file path under the album source. Items of any other
     * type are skipped.
     */
    private fun reportMediaQuality(traceId: String?, result: MediaChooserResult) {
        for (item in result.items) {
            if (item is MediaChooserPictureResultItem) {
                MediaQualityTrackEvent.trackImage(traceId, "album", item.filePath, "")
            } else if (item is MediaChooserVideoResultItem) {
                MediaQualityTrackEvent.trackVideo(traceId, "album", item.filePath, "")
            }
        }
    }

    /**
     * Accepts only -2, -1 and 0, and any other code throws IllegalArgumentException inside
     * onChooseFinished's coroutine. The callers in this class pass only 0 (confirm, back) and -1
     * (the done paths).
     */
    private fun mapStrategyCode(strategyCode: Int): String = when (strategyCode) {
        -2 -> ""
        -1 -> ""
        0 -> ""
        else -> throw IllegalArgumentException()
    }

    /**
     * Makes the permission layer visible, records whether the album permissions are held now, and
     * dispatches the in-page show event with the entrance tab.
     */
    private fun onAlbumPermissionGranted(activity: Activity) {
        val entranceTab = traceParams?.ugcType?.toEntranceTab()
        setupAlbumPermissionView(activity, entranceTab)
        hasStoragePermission = MediaChooserUtils.hasPermissions(activity, MediaChooserUtils.albumPermissions())
        PermissionInpageShowEvent().run {
            this.publishEntranceTab = entranceTab
            AsyncEventDispatcher.dispatch(this)
        }
    }

    /**
     * Shows the no-permission layer, then sets the action bar title to a fixed string and hides
     * the album arrow. The request button runs the album check again, and its first lambda hides
     * the layer.
     */
    private fun setupAlbumPermissionView(activity: Activity, entranceTab: String?) {
        noPermissionLayer?.let { VisibilityUtils.setVisibility(it, View.VISIBLE) }
        view?.findViewById<MediaChooserActionBar>(R.id.action_bar)?.let { bar ->
            val title = IUgcDepends.inst.appContext.getString(R.string.aw8)
            bar.setAlbumTitle(title)
            bar.setAlbumArrowVisible(false)
        }
        // On Android 13 (TIRAMISU) and above, the layer's text is replaced with a different
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            view!!.findViewById<HeloTextView>(R.id.album_no_permission_content).setText(R.string.bmk)
        }
        view!!.findViewById<HeloButton>(R.id.album_permission_request_button).setOnClickListener {
            MediaChooserUtils.checkAlbumPermission(
                activity,
                traceParams,
                "album",
                {
                    noPermissionLayer?.let { layer -> VisibilityUtils.setVisibility(layer, View.GONE) }
                }) {
            }
        }
    }

    /**
     * suspendCoroutineUninterceptedOrReturn turns the callback of loadMediaInfo into a suspend
     * call. An accepted video or an image finishes with done=true and code -1, and a null result
     * does nothing. The try only catches failures in starting the coroutine; exceptions inside it
     * do not reach this catch.
     */
    private fun saveCapturedMedia(uri: Uri, isImg: Boolean) {
        try {
            launch(ThreadPools.ui()) {
                val activity = activity ?: return@launch
                val media = suspendCoroutineUninterceptedOrReturn<MediaInfo2?> { mBuzzMediaChooserViewModel.loadMediaInfo(activity, uri, isImg, it) }
                if (media is VideoInfo2) {
                    val minDurationLimit =
                        UgcSettingsReader.minCaptureVideoDuration() * 1000L
                    // The setting is multiplied by 1000 to compare with duration. A setting of 3
                    // gives 3000, so a 2500 ms clip is rejected. Accepted media keeps
                    // captureImageUri set, so onChooseFinished treats it as local and deletes the
                    // entry afterwards.
                    if (media.duration < minDurationLimit) {
                        ToastUtils.show(
                            activity.getString(
                                R.string.byl,
                                minDurationLimit.millisToSeconds()
                            ), 0
                        )
                        captureImageUri = null
                        activity.contentResolver.delete(uri, null, null)
                    } else {
                        getChooseDone(listOf(media), true, -1)
                    }
                } else if (media is ImageInfo2) {
                    getChooseDone(listOf(media), true, -1)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each is removed with the view and added
     * again when the view is recreated.
     */
    private fun bindViewModel(view: View) {
        val activity = activity ?: return

        // Each event from the view model finishes at once with its items, done=true and code -1.
        mBuzzMediaChooserViewModel.getEventChannel().observe(viewLifecycleOwner, Observer { event ->
            getChooseDone(event.items, true, -1)
        })

        mBuzzMediaChooserViewModel.getBucketList().observe(viewLifecycleOwner, Observer { buckets ->
            if (buckets.isNullOrEmpty()) return@Observer
            mBucketAdapter.setBuckets(buckets)
            mBucketRecyclerView.adapter = mBucketAdapter
            mBucketRecyclerView.adapter?.notifyDataSetChanged()
        })

        // null means still loading and shows the spinner. An empty list shows the empty text. A
        // non-empty list hides both, makes sure the adapter is attached, resets the view model's
        // list state and applies a diff to the grid.
        mBuzzMediaChooserViewModel.getMediaGroups()?.observe(viewLifecycleOwner, Observer { mediaGroups ->
            val viewModel = mBuzzMediaChooserViewModel
            if (mediaGroups == null) {
                showLoading(true)
            } else {
                actionBar.setAlbumClickable(true)

                if (mediaGroups.isEmpty()) {
                    showLoading(false)
                    mMediaAdapter.setMediaGroups(mediaGroups)
                    mTvEmpty.visibility = View.VISIBLE
                } else {
                    mTvEmpty.visibility = View.GONE
                    showLoading(false)
                    mMediaAdapter.setMediaGroups(mediaGroups)
                    if (mMediaGridView.adapter == null) {
                        mMediaGridView.adapter = mMediaAdapter
                    }
                    viewModel.onMediaListReset()
                    mMediaGridView.adapter?.let {
                        // submitList stores the new list in the helper. The diff against the
                        // previous list is then applied to the adapter.
                        selectionHelper.submitList(mediaGroups).calculateDiff().dispatchUpdatesTo(it)
                    }
                    // Reports at most the first 50 groups, and only for the first non-empty list,
                    // because the flag is cleared right after.
                    if (isFirstLoad) {
                        MediaReportHelper.reportMediaShow(
                            this.activity,
                            traceParams?.publishType,
                            mediaGroups.take(50),
                            traceParams?.enterFrom ?: "")
                        isFirstLoad = false
                    }
                }
            }
        })

        // Has an effect only when the float window exists, that is, when no selectedBanner is set.
        selectedPresenter?.showGenerateVideoButton()

        // Starting padding: nothing is selected yet, and the compare banner depends on the image
        // option.
        mChooserOption.imagePickUpOption?.let {
            updateGridPadding(false, it.showCompare)
        }
        // Measured after layout through post. The fragment must still be added, not destroyed, not
        // detached, and have the grid, because the Runnable can run after the view has gone.
        view.post {
            if (this.view?.findViewById<RecyclerView>(R.id.media_gridview) != null &&
                isAdded && !isPageDestroyed() && !isDetached
            ) {
                val rect = ViewUtils.getViewScreenRect(this.view!!.findViewById<RecyclerView>(R.id.media_gridview))
                gridBottom = rect.bottom
            }
        }

        // Any selection removes the bottom banner. With a configured selectedBanner, that banner
        // is shown once the selected list is non-empty. Otherwise the float window gets the list,
        // and the grid padding follows the selection and compare states.
        mBuzzMediaChooserViewModel.getSelectStatusList().observe(viewLifecycleOwner, Observer { statuses ->
            if (statuses == null) return@Observer
            val isSelected = statuses.size > 0
            if (isSelected) {
                removeBottomBanner()
            }
            if (chooserOption.selectedBanner != null) {
                if (mBuzzMediaChooserViewModel.getSelectedList().size > 0) {
                    showSecondaryBanner()
                }
            } else {
                selectedPresenter?.setMediaList(mBuzzMediaChooserViewModel.getSelectedList(), isSelected)
                val compare = chooserOption.imagePickUpOption?.showCompare == true
                updateGridPadding(isSelected, compare)
            }
        })
        // A new bucket sets the action bar title to its name and redraws the whole bucket list.
        mBuzzMediaChooserViewModel.getBucketInfo().observe(viewLifecycleOwner, Observer { bucketInfo ->
            if (bucketInfo == null) return@Observer
            actionBar.setAlbumTitle(bucketInfo.bucketName)
            mBucketAdapter.notifyDataSetChanged()
        })
    }

    /**
     * The bottom padding leaves room for whichever banner covers the grid: 152 dp for the selected
     * list, else 56 dp for compare, else 0. The root's bottom padding, which onViewCreated may
     * enlarge, is subtracted. At density 2, 152 dp is 304 px, so a root padding of 40 px gives 264
     * px.
     */
    private fun updateGridPadding(isSelected: Boolean, compare: Boolean) {
        // Selected banner open.
        if (isSelected) {
            view?.findViewById<RecyclerView>(R.id.media_gridview)?.let { grid ->
                val dp = ViewUtils.dpToPx(152).roundToInt() -
                    view!!.findViewById<ConstraintLayout>(R.id.root_view).paddingBottom
                grid.setPadding(
                    grid.paddingLeft,
                    grid.paddingTop,
                    grid.paddingRight,
                    dp
                )
            }
          // Compare banner open.
        } else if (compare) {
            view?.findViewById<RecyclerView>(R.id.media_gridview)?.let { grid ->
                val dp = ViewUtils.dpToPx(56).roundToInt() -
                    view!!.findViewById<ConstraintLayout>(R.id.root_view).paddingBottom
                grid.setPadding(
                    grid.paddingLeft,
                    grid.paddingTop,
                    grid.paddingRight,
                    dp
                )
            }
          // None banner.
        } else {
            view?.findViewById<RecyclerView>(R.id.media_gridview)?.let { grid ->
                val dp = ViewUtils.dpToPx(0).roundToInt()
                grid.setPadding(
                    grid.paddingLeft,
                    grid.paddingTop,
                    grid.paddingRight,
                    dp
                )
            }
        }
    }

    /**
     * Creates the external storage root and the named subfolder when they are not directories. The
     * mkdirs results are not checked.
     */
    private fun getOrCreateDir(dirName: String): File {
        val root: File = Environment.getExternalStorageDirectory()
        if (!root.isDirectory) {
            root.mkdirs()
        }
        val appDir = File(root, dirName)
        if (!appDir.isDirectory) {
            appDir.mkdirs()
        }
        return appDir
    }

    /**
     * Shows the configured start toast with its own duration, and nothing when the options have
     * none.
     */
    private fun showStartToast() {
        val toast = mChooserOption.startToast ?: return
        ToastUtils.show(toast.text, toast.duration)
    }

    /**
     * bottomBannerShown is set before the launch, so a second call cannot queue another show. The
     * banner gets this fragment and the activity.
     */
    private fun showBottomBanner() {
        val activity = activity ?: return
        val banner = mChooserOption.bottomBanner
        if (banner != null && !bottomBannerShown) {
            bottomBannerShown = true
            launch(ThreadPools.ui()) {
                banner.show(this@MediaChooserFragment, activity)
            }
        }
    }

    /**
     * Removes the child fragment tagged bottom_banner, with custom animations, if it exists;
     * otherwise nothing happens. bottomBannerShown stays true, so the banner is never shown again.
     */
    private fun removeBottomBanner() {
        if (mChooserOption.bottomBanner != null) {
            val bannerFragment = childFragmentManager.findFragmentByTag("bottom_banner")
            if (bannerFragment != null) {
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.ah, R.anim.ak)
                    .remove(bannerFragment)
                    .commit()
            }
        }
    }

    /**
     * Uses the same once-only guard as the bottom banner, with secondaryBannerShown. The option is
     * read again inside the coroutine.
     */
    private fun showSecondaryBanner() {
        val activity = activity ?: return
        if (mChooserOption.selectedBanner != null && !secondaryBannerShown) {
            secondaryBannerShown = true
            launch(ThreadPools.ui()) {
                mChooserOption.selectedBanner?.show(this@MediaChooserFragment, activity)
            }
        }
    }

    /**
     * Closes the bucket panel only while it is visible; a hidden panel is left alone.
     */
    private fun refreshBucketPanel() {
        activity?.let { activity ->
            if (mBucketRecyclerView.visibility == View.VISIBLE) {
                MediaPanelUtils.toggleBucketPanel(
                    activity,
                    mBucketRecyclerView,
                    mBucketContainer,
                    traceParams?.publishType,
                    eventParamHelper.getParam("click_by") ?: "",
                    false
                )
            }
        }
    }

    /**
     * The duration is the current time minus resumeTimeMillis. A start at 10,000 ms and a hide at
     * 25,500 ms reports 15,500 ms, together with the selected count.
     */
    private fun reportStayDuration() {
        val activity = activity ?: return
        val publishType = traceParams?.publishType ?: ""
        val traceId = traceParams?.traceId ?: ""
        val durationMillis = SystemClock.elapsedRealtime() - resumeTimeMillis
        val chosenCount = mBuzzMediaChooserViewModel.getSelectedCount()
        sendEvent(
            PublishAlbumCloseEvent(
                publishType,
                traceId,
                durationMillis,
                chosenCount,
                traceParams?.enterFrom ?: "",
                eventParamHelper.getParam("click_from")
            ), activity
        )
    }

    /**
     * Deferred through MediaChooserUtils.runOnIdle, and the trace and event values are read inside
     * the block when it runs. clickFrom prefers enterFrom, then the click_from param.
     */
    private fun reportAlbumShow() {
        val activity = activity ?: return

        MediaChooserUtils.runOnIdle {
            val publishType = traceParams?.publishType
            val entranceTab = traceParams?.ugcType?.toEntranceTab()
            val traceId = traceParams?.traceId ?: ""
            val clickFrom = traceParams?.enterFrom ?: eventParamHelper.getParam("click_from") ?: ""

            val event = PublishAlbumShowEvent(
                "all",
                clickFrom,
                publishType,
                entranceTab,
                traceId)
                .addParams(buildCommonParams(eventParamHelper))
            sendEvent(event, activity)
        }
    }

    /**
     * Adds a second selection observer. The draft entrance shows only when nothing is selected and
     * isHintPending is false, so 2 selected hides it.
     */
    private fun observeEmptyState() {
        activity?.let { activity ->
            mBuzzMediaChooserViewModel.getSelectStatusList().observe(viewLifecycleOwner, Observer { statuses ->
                if (statuses == null) return@Observer
                val showDraft = !isHintPending && statuses.size == 0
                actionBar.setDraftEntranceVisible(showDraft)
            })
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Runs in lifecycleScope. It counts images, videos and other items, sends the SelectionEvent,
     * then hands a result to the next strategy. done=false passes no result. done=true loads the
     * media; a non-empty selection also tracks clicks, saves and may start auto-MV. Any pending
     * capture Uri is deleted at the end.
     */
    fun onChooseFinished(
        resultCode: Int,
        result: List<MediaInfo2>,
        nextStrategyClassNameFormButton: String?,
        done: Boolean
    ) {
        lifecycleScope.launch {
            // Without an activity, nothing is reported or handed on, and captureImageUri is left
            // as it is.
            val hostActivity = activity ?: return@launch
            val controller = mBuzzMediaChooserViewModel ?: run {
                finishActivity()
                return@launch
            }
            val pickUpOption = controller.pickUpOption
            var imageCount = 0
            var videoCount = 0
            var otherCount = 0
            val mediaTypeName = pickUpOption?.type?.name ?: "null"
            // The counting runs on the io pool. onEach returns the same list, so selectedList is
            // result itself.
            val selectedList = withContext(ThreadPools.io()) {
                result.onEach { item ->
                    when (item) {
                        is ImageInfo2 -> imageCount++
                        is VideoInfo2 -> videoCount++
                        else -> otherCount++
                    }
                }
            }
            val traceId = traceParams?.traceId
            val enterFrom = traceParams?.enterFrom
            val entranceTab = traceParams?.ugcType?.toEntranceTab()
            // For codes other than -2, -1 and 0, mapStrategyCode throws, which aborts the rest of
            // this coroutine. An editedCount of 0 is sent as the flag 1, and any other count as 0.
            sendEvent(
                SelectionEvent(
                    traceId ?: "null",
                    mapStrategyCode(resultCode),
                    mediaTypeName,
                    controller.sourceTab,
                    selectedList.size,
                    controller.sourcePosition,
                    controller.sourceCategory,
                    otherCount,
                    if (controller.editedCount == 0) 1 else 0,
                    controller.editedCount,
                    imageCount,
                    videoCount
                )
            )

            val passThroughBundle = this@MediaChooserFragment.getPassThroughBundle()
            // A strategy name passed from the button takes precedence over nextStrategyClassName.
            val nextStrategyClassName = nextStrategyClassNameFormButton ?: this@MediaChooserFragment.nextStrategyClassName
            // When not done, the strategy receives resultCode with a null result. Without an
            // activity, an IllegalStateException is reported instead.
            if (!done) {
                activity?.let { act ->
                    StrategyHolder.findNextStrategy<MediaChooserResult>(nextStrategyClassName).execute(
                        act, NextStrategyResult<MediaChooserResult>(resultCode, null),
                        mEventParamHelper, passThroughBundle)
                } ?: UgcDependencies.DependencyProvider.get().exceptionReporter().report(IllegalStateException("no act"))
            } else {
                // The media counts as local whenever a pending captureImageUri exists.
                val local = captureImageUri != null
                // An empty selection still goes through loadMedia, so the strategy receives an
                // empty MediaChooserResult rather than null.
                if (selectedList.isEmpty()) {
                    val result = MediaChooserResult(
                        loadMedia(this@MediaChooserFragment, selectedList, traceParams?.enterFrom, local)
                    )
                    activity?.let { act ->
                        StrategyHolder.findNextStrategy<MediaChooserResult>(nextStrategyClassName).execute(
                            act, NextStrategyResult(resultCode, result),
                            mEventParamHelper, passThroughBundle)
                    } ?: UgcDependencies.DependencyProvider.get().exceptionReporter().report(IllegalStateException("no act"))
                } else {
                    // Activity.RESULT_OK is -1, so the done paths that getChooseDone starts with
                    // code -1 are tracked, and code 0 is not.
                    if (resultCode == Activity.RESULT_OK) {
                        eventParamHelper.putParam("media_class_makeup", MediaTypeHelper.resolveType(selectedList).type)
                        // Only the first item's type chooses the tracking call. A mixed list that
                        // starts with a video is tracked as a video, using that video's duration.
                        val first = selectedList.first()
                        if (first is VideoInfo2) {
                            MediaClickTracker.trackMediaClick(
                                hostActivity,
                                traceId,
                                entranceTab,
                                enterFrom,
                                selectedList.size,
                                first.duration,
                                traceParams?.categoryName ?: "",
                                "all",
                                eventParamHelper.param("click_from"),
                                eventParamHelper = eventParamHelper
                            )
                        } else if (first is ImageInfo2) {
                            // maxCount comes from the first ImagePickUpOption in the list.
                            // reachLimit is true only when the selection size equals it, and null
                            // when there is no such option. With a maximum of 9, choosing 9
                            // reaches the limit and 8 does not.
                            val maxCount = chooserOption.pickUpOptionList
                                .filter { it is ImagePickUpOption }
                                .firstOrNull()?.maxSelectionCount
                            // Whether the selection reached the image limit
                            val reachLimit = maxCount?.let { selectedList.size == it }
                            MediaClickTracker.trackMediaClick(
                                hostActivity,
                                traceId,
                                entranceTab,
                                enterFrom,
                                selectedList.size,
                                0L,
                                traceParams?.categoryName ?: "",
                                "all",
                                eventParamHelper.param("click_from"),
                                maxCount,
                                reachLimit?.toInt(),
                                eventParamHelper.param("is_force_choose_photo")?.toInt(),
                                eventParamHelper
                            )
                        }
                    }
                    val result = MediaChooserResult(
                        loadMedia(this@MediaChooserFragment, selectedList, traceParams?.enterFrom, local)
                    )
                    // saveResult suspends until the smart recommendation finishes, so auto-MV and
                    // the next strategy run after it.
                    saveResult(
                        enterFrom,
                        result
                    )
                    // Auto-MV runs here only when the next strategy is not already the auto-MV
                    // step. The items then go to both places.
                    if (chooserOption.autoMvEnabled &&
                        nextStrategyClassName != "com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy"
                    ) {
                        playAutoMv(result.items)
                    }
                    activity?.let { act ->
                        StrategyHolder.findNextStrategy<MediaChooserResult>(nextStrategyClassName).execute(
                            act, NextStrategyResult(resultCode, result),
                            mEventParamHelper, passThroughBundle)
                    } ?: UgcDependencies.DependencyProvider.get().exceptionReporter().report(IllegalStateException("no act"))
                }
            }

            // The pending media entry is no longer needed once the result has been handed on
            captureImageUri?.let { uri ->
                try {
                    // Runs after the result has been handed on in every branch. captureImageUri is
                    // cleared only when the delete does not throw, so a failed delete leaves it
                    // set.
                    hostActivity.contentResolver.delete(uri, null, null)
                    captureImageUri = null
                } catch (e: Exception) {
                    logException(CoreUtils.logger, e)
                }
            }
        }
    }

    /**
     * Keeps the record of what was chosen: the quality of each medium, and the smart-topic request
     * for them where the options turn it on.
     */
    private suspend fun saveResult(enterFrom: String?, result: MediaChooserResult) {
        reportMediaQuality(traceParams?.traceId, result)
        if (mChooserOption.enableSmartTopicProcess) {
            requestSmartRecommend(result.items)
        }
    }

    /** Hands the chosen media to the image option's auto-MV step. */
    private fun playAutoMv(items: List<MediaChooserResultItem>) {
        // Nothing happens without an auto-MV strategy on the image option or without an activity.
        // The items are always sent with RESULT_OK, whatever the original code was.
        val strategy = mChooserOption.imagePickUpOption?.autoMvNextStrategy ?: return
        val act = activity ?: return
        StrategyHolder.findNextStrategy<MediaChooserResult>(strategy).execute(
            act, NextStrategyResult(Activity.RESULT_OK, MediaChooserResult(items)), mEventParamHelper, getPassThroughBundle())
    }

    /**
     * The callback runs only when getDraftCount is above 0: takeIf turns 0 or less into null,
     * which makes allow false. The callback itself runs on ThreadPools.main().
     */
    fun runIfHasDraft(callback: () -> Unit) {
        lifecycleScope.launch {
            val allow = ClassRegistry.getService(DraftService::class.java, 416, 2).getDraftCount()
                .takeIf { it > 0 } != null
            withContext(ThreadPools.main()) {
                if (allow) callback()
            }
        }
    }
}
