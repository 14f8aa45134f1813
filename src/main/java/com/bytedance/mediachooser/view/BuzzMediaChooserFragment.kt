/*
 * Shows the device's photos and videos in a 4-column grid with a switchable album list, and lets
 * the user pick items or capture new ones with a camera or view finder. onCreate reads the options
 * and trace params from the arguments and builds the view model. onCreateView wires the views,
 * then registers LiveData observers that push the media list, buckets, done state and current
 * album into the adapters and action bar. onResume asks for album permission or loads media. Every
 * exit runs through getChooseDone, which hands the selection and a result name to the view model
 * on a background coroutine. pendingUri carries the camera output file from the capture launch to
 * onActivityResult.
 */
package com.bytedance.mediachooser.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.common.utility.ScreenUtils
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.i18n.ugc.strategy.NextStrategyBundle
import com.bytedance.i18n.ugc.viewfinder.ViewFinderService
import com.bytedance.mediachooser.MediaChooserActionBarListener as ActionBarClickListener
import com.bytedance.mediachooser.BucketClickListener
import com.bytedance.mediachooser.MediaChooserConfig
import com.bytedance.mediachooser.MediaChooserHelper
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.MediaItemCallback
import com.bytedance.mediachooser.MediaShowEventHelper
import com.bytedance.mediachooser.MediaTypeSelectListener
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.ImageMedia
import com.bytedance.mediachooser.model.MediaChooserMedia
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.MediaChooserViewEntity
import com.bytedance.mediachooser.model.VideoMedia
import com.bytedance.mediachooser.ui.adapter.BucketAdapter
import com.bytedance.mediachooser.ui.adapter.MediaAdapter
import com.bytedance.mediachooser.ui.item.SectionTitleItem
import com.bytedance.mediachooser.utils.BucketAnimationUtils
import com.bytedance.mediachooser.utils.BucketEventUtils
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.mediachooser.utils.MediaDiffHelper
import com.bytedance.mediachooser.utils.MediaTimeUtils
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelFactory
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelPaging
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.MediaChooserAlbumClickEvent
import com.ss.android.article.ugc.event.MediaChooserCameraClickEvent
import com.ss.android.article.ugc.event.MediaChooserCreateEvent
import com.ss.android.article.ugc.event.MediaChooserEnterEvent
import com.ss.android.article.ugc.event.MediaChooserStayEvent
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.AsyncEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.toast.Toaster

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import world.social.group.video.share.R

/**
 * Acts as the chooser screen and, as a MediaTypeSelectListener, receives camera picks for a
 * picture or a video.
 */
open class BuzzMediaChooserFragment : AbsUgcFragment(), MediaTypeSelectListener {
    private lateinit var actionBar: MediaChooserActionBar
    private lateinit var bucketContainer: FrameLayout
    private lateinit var bucketRecyclerView: RecyclerView
    private lateinit var tvEmpty: TextView
    /**
     * Set in onCreate from the "media_chooser_param" argument; onMediaTypeSelected reads its
     * picture and video options to choose how to capture.
     */
    private lateinit var chooserOption: MediaChooserOptions

    private lateinit var bucketAdapter: BucketAdapter
    private lateinit var mediaAdapter: MediaAdapter
    private lateinit var mediaGridView: RecyclerView
    /**
     * Typed as MediaChooserHelper but created in onCreate as a MediaChooserViewModelPaging scoped
     * to this fragment, so it must be set before onCreateView runs.
     */
    private lateinit var viewModel: MediaChooserHelper

    /**
     * Once true, later onResume calls skip the permission request and call loadMedia directly
     * while pendingInitialLoad is still true.
     */
    private var permissionRequested = false
    /**
     * Output Uri created by CameraCaptureTask before the camera intent starts; onActivityResult
     * reads it, and it is cleared when no camera app exists, the capture is abandoned, or a video
     * is too short.
     */
    private var pendingUri: Uri? = null

    private val uiHelper = MediaDiffHelper()

    /**
     * Stays true until the first non-empty media list has been shown and reported. Until then each
     * onResume with permission calls loadMedia again.
     */
    private var pendingInitialLoad = true

    /**
     * Start of the current visible period, taken from elapsedRealtime. Example: visible at 10000
     * ms and hidden at 25000 ms gives a reported stay of 15000 ms.
     */
    private var startTimeMs: Long = 0
    /**
     * onActivityResult unregisters this observer when it is non-null, and onDestroy drops the
     * reference.
     */
    private var contentObserver: ContentObserver? = null

    private var traceParams: UgcTraceParams? = null

    /**
     * Required in onCreate and passed to onChooseDone on every exit path.
     */
    private lateinit var nextStrategyClassName: String

    /**
     * Adds the "ui_params" padding on top of the root view's existing padding, and only when
     * needPadding is set. Example: an existing top padding of 8 px plus a params top of 24 px
     * gives 32 px.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = arguments?.getParcelable<MediaChooserUIParams>("ui_params")
        if (params != null && params.needPadding) {
            view.findViewById<ConstraintLayout>(R.id.root_view).apply {
                setPadding(paddingLeft + params.padding.left,
                        paddingTop + params.padding.top,
                        paddingRight + params.padding.right,
                        paddingBottom + params.padding.bottom)
            }
        }
    }

    /**
     * Forwards the system result to the PermissionManager singleton; activity!! throws if the
     * fragment is no longer attached.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.getInstance().onRequestPermissionsResult(activity!!, permissions, grantResults)
    }

    /**
     * Both the select tap and the item tap on a grid cell land here, so a subclass can override
     * this to change what a tap does. The default only toggles the item's selection.
     */
    open fun handleViewEntity(viewEntity: MediaChooserViewEntity) {
        this.viewModel.toggleMediaSelection(viewEntity.item)
    }

    /**
     * The click event is sent first, then the option for the chosen type is read. When that option
     * or its viewFinderType is null, nothing is launched.
     */
    override fun onMediaTypeSelected(mediaType: MediaChooserType) {
        val activity = this.activity ?: return
        BuzzEventBus.sendEvent(MediaChooserCameraClickEvent(traceParams?.screenId ?: "",
                traceParams?.traceId ?: "no_trace_id", traceParams?.enterMethod ?: ""), activity)
        // The when covers both chooser types, PICTURE and VIDEO, so pickUpOption is null only when
        // the option itself is absent.
        val pickUpOption = when (mediaType) {
            MediaChooserType.PICTURE -> this.chooserOption.pictureOption
            MediaChooserType.VIDEO -> this.chooserOption.videoOption
        }
        val vfType: MediaChooserVfType? = pickUpOption?.viewFinderType
        if (vfType != null) {
            val appContext = activity.applicationContext
            // The two VE types open the in-app view finder. Every other type goes through
            // CameraCaptureTask after a permission request with code 3.
            when (vfType) {
                // This runs only when pass-through record params exist. The params are copied with
                // ugcType VE_PICTURE_SHOOT, and the photo strategy class name is used when the
                // picture option supplies none.
                MediaChooserVfType.VF_VE_SHOOT_PHOTO -> {
                    PassThroughHelper.getParam(this, TraceKeys.veRecordParamsKey())?.let { passThrough ->
                        EventReporter.markTime(mEventParamHelper, "ugc_recorder_entry_start_time")
                        val viewFinder = ServiceLocator.getService(ViewFinderService::class.java)
                        val traceParams = passThrough.traceParams
                        viewFinder.startPhotoViewFinder(activity,
                                passThrough.copy(traceParams = traceParams.copy(ugcType = UgcType.VE_PICTURE_SHOOT)),
                                PassThroughHelper.toBundle(this),
                                eventParamHelper,
                                this.chooserOption.pictureOption?.viewFinderNextStrategy ?: "com.bytedance.i18n.ugc.strategy.viewfinder.PhotoViewFinderNextStrategy")
                    }
                }
                // This mirrors the photo branch with ugcType VE_VIDEO_SHOOT and the video strategy
                // class name as the fallback.
                MediaChooserVfType.VF_VE_SHOOT_VIDEO -> {
                    PassThroughHelper.getParam(this, TraceKeys.veRecordParamsKey())?.let { passThrough ->
                        EventReporter.markTime(mEventParamHelper, "ugc_recorder_entry_start_time")
                        val viewFinder = ServiceLocator.getService(ViewFinderService::class.java)
                        val traceParams = passThrough.traceParams
                        viewFinder.startVideoViewFinder(activity,
                                passThrough.copy(traceParams = traceParams.copy(ugcType = UgcType.VE_VIDEO_SHOOT)),
                                PassThroughHelper.toBundle(this),
                                eventParamHelper,
                                this.chooserOption.videoOption?.viewFinderNextStrategy ?: "com.bytedance.i18n.ugc.strategy.viewfinder.VideoViewFinderNextStrategy")
                    }
                }
                else -> PermissionHelper.requestPermission(activity, CameraCaptureTask(vfType, appContext, activity, this, mediaType), 3)
            }
        }
    }

    /**
     * Runs after the camera permission is granted. It prepares the output Uri and starts the
     * system capture activity with request code 101 for pictures or 401 for videos.
     * onActivityResult matches those codes.
     */
    private class CameraCaptureTask(private val pickType: MediaChooserVfType?,
            private val appContext: Context,
            private val activity: Activity,
            private val fragment: BuzzMediaChooserFragment,
            private val mediaType: MediaChooserType) : PermissionCallback {
        override fun onGranted() {
            // The Uri kind follows pickType, while the intent action below follows mediaType. For
            // types other than these two, pendingUri keeps its previous value.
            if (this.pickType == MediaChooserVfType.VF_CAMERA_PHOTO) {
                this.fragment.pendingUri = this.fragment.viewModel.createPhotoUri(this.appContext, this.mediaType)
            } else if (this.pickType == MediaChooserVfType.VF_CAMERA_VIDEO) {
                this.fragment.pendingUri = this.fragment.viewModel.createVideoUri(this.appContext, this.mediaType)
            }
            // These are the standard MediaStore image and video capture actions; the "output"
            // extra tells the camera app which Uri to write to.
            val intent = Intent(if (this.mediaType == MediaChooserType.PICTURE) "android.media.action.IMAGE_CAPTURE" else "android.media.action.VIDEO_CAPTURE")
            intent.putExtra("output", this.fragment.pendingUri)
            // A null resolveActivity means no installed app handles the intent. In that case
            // pendingUri is cleared so no later result is tied to it.
            if (intent.resolveActivity(this.activity.packageManager) != null) {
                this.fragment.startActivityForResult(intent, if (this.mediaType != MediaChooserType.PICTURE) 401 else 101)
                return
            }
            this.fragment.pendingUri = null
        }

        override fun onDenied() {
        }
    }

    /**
     * Grant loads the media; denial finishes the hosting activity and so closes the chooser.
     */
    private class AlbumPermissionCallback(private val activity: FragmentActivity,
            private val fragment: BuzzMediaChooserFragment,
            private val hasPermission: Boolean) : PermissionCallback {
        override fun onGranted() {
            this.fragment.viewModel.loadMedia(this.activity)
        }

        override fun onDenied() {
            this.fragment.finishActivity()
        }
    }

    /**
     * Applied to the album list: it adds spacing above and below each row and none at the sides,
     * so adjacent rows end up two spacings apart.
     */
    private class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, spacing, 0, spacing)
        }
    }

    /**
     * Hiding reports the time since the last visible start; showing restarts that timer.
     */
    override fun onPageVisibilityChanged(visible: Boolean, where: String) {
        if (!visible) {
            reportStayEvent()
        } else {
            startTimeMs = SystemClock.elapsedRealtime()
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        contentObserver = null
    }

    /**
     * "from_pager" is written by newInstanceWithUi. When it is true, onCreate skips the enter
     * event.
     */
    private fun isFromPager(): Boolean {
        return arguments?.getBoolean("from_pager") ?: false
    }

    /**
     * Always consumes the exit. It finishes through getChooseDone with the current selection,
     * confirmed false and resultCode 0, which maps to "CANCELED".
     */
    override fun shouldBlockExit(): Boolean {
        getChooseDone(this.viewModel.getSelectedMediaList(), false, 0)
        return true
    }

    fun getActionBar(): MediaChooserActionBar = actionBar

    /**
     * The first resume without permission starts the request. Later resumes reload media until the
     * first non-empty list has been shown.
     */
    override fun onResume() {
        super.onResume()

        val hasPermission = PermissionHelper.isGranted(5)
        if (!permissionRequested && !hasPermission) {
            requestAlbumAccess()
            // The flag is set after the call because the permission answer arrives later through
            // AlbumPermissionCallback.
            permissionRequested = true
        } else if (pendingInitialLoad) {
            activity?.let {
                viewModel.loadMedia(it)
            }
        }
    }

    /**
     * Toggles the list closed only when it is showing, so calling this while it is hidden does
     * nothing.
     */
    private fun hideBucketList() {
        activity?.let {
            if (bucketRecyclerView.visibility == View.VISIBLE) {
                BucketAnimationUtils.toggleBucketList(it, bucketRecyclerView, bucketContainer, traceParams?.screenId, eventParamHelper.getString("click_by") ?: "", false)
            }
        }
    }

    /**
     * Permission is checked again here. If it is already granted, media loads at once; otherwise
     * the request starts and a PermissionRequestEvent with position "album" is reported.
     */
    private fun requestAlbumAccess() {
        val hasPermission = PermissionHelper.isGranted(5)
        activity?.let { activity ->
            if (hasPermission) {
                viewModel.loadMedia(activity)
                return
            }
            PermissionHelper.requestPermission(activity, AlbumPermissionCallback(activity, this, hasPermission), 5)
            AsyncEventReporter.report(AsyncEvents.PermissionRequestEvent().apply { position = "album" })
        }
    }

    /**
     * Reports the visible duration and the number of shown media. Nothing is sent while detached.
     */
    private fun reportStayEvent() {
        val activity = activity ?: return

        BuzzEventBus.sendEvent(MediaChooserStayEvent(traceParams?.screenId ?: "",
                traceParams?.traceId ?: "no_trace_id",
                SystemClock.elapsedRealtime() - startTimeMs,
                viewModel.getShownMediaCount(),
                traceParams?.enterMethod ?: ""), activity)
    }

    /**
     * Observers use the fragment's view lifecycle as owner, so they end with this fragment's
     * view. They rely on the views set in onViewCreatedInit.
     */
    private fun observeViewModel() {

        // Without an activity no observer is registered. Observers use viewLifecycleOwner, so they
        // stop when the view is destroyed.
        val activity = activity ?: return

        // A true value completes the selection as confirmed with resultCode -1, which maps to
        // "SUCCEEDED".
        viewModel.getAutoDoneEvent()?.observe(viewLifecycleOwner, Observer {
            if (it) {
                this.getChooseDone(viewModel.getSelectedMediaList(), true, -1)
            }
        })
        // A null or empty bucket list is ignored, so the previously shown albums stay.
        viewModel.getBucketList()?.observe(viewLifecycleOwner, Observer {
            if (it != null && it.isNotEmpty()) {
                bucketAdapter.setBuckets(it)
                bucketRecyclerView.adapter = bucketAdapter
                bucketRecyclerView.adapter?.notifyDataSetChanged()
            }
        })
        // The media list has three states: null means still loading, empty shows the empty text,
        // and non-empty updates the grid.
        viewModel.getMediaList()?.observe(viewLifecycleOwner, Observer { newData ->
            viewModel.let { viewModel ->
                if (newData == null) {
                    setFileLoading(true)
                    return@Observer
                }

                // The action bar is marked ready for any non-null list, including an empty one.
                actionBar.setReady(true)
                if (newData.isEmpty()) {
                    setFileLoading(false)
                    mediaAdapter.setMediaItems(newData)
                    tvEmpty.visibility = View.VISIBLE
                    return@Observer
                }

                tvEmpty.visibility = View.GONE
                setFileLoading(false)

                // The adapter receives the new items before the diff is dispatched. The selected
                // count is then refreshed on the action bar.
                mediaAdapter.setMediaItems(newData)

                mediaGridView.apply {
                    if (adapter == null) {
                        adapter = mediaAdapter
                    }
                    val selectedCount = viewModel.getSelectedCount()
                    actionBar.setSelectedCount(selectedCount)

                    adapter?.let {
                        // The diff uiHelper computes for newData is dispatched as change
                        // notifications. Because itemAnimator is null, these notifications do not
                        // animate.
                        uiHelper.computeDiff(newData).result().dispatchTo(it)
                    }
                }

                // The show event is sent once per fragment, with at most the first 50 items of the
                // first non-empty list.
                if (pendingInitialLoad) {
                    MediaShowEventHelper.reportShow(this@BuzzMediaChooserFragment.activity,
                            traceParams?.screenId,
                            newData.take(50),
                            traceParams?.enterMethod ?: "")
                    pendingInitialLoad = false
                }
            }
        })
        viewModel.let { viewModel ->
            viewModel.getDoneEnabled().observe(viewLifecycleOwner, Observer {
                actionBar.setDoneBtnActive(it)
            })
        }
        // A null bucket is ignored. Otherwise the album title is updated and the album list is
        // redrawn so its selection state refreshes.
        viewModel.getCurrentBucket().observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            actionBar.setAlbumTitle(it.name)
            bucketAdapter.notifyDataSetChanged()
        })
    }

    /**
     * view!! throws when there is no view; the callers are observers, which only run while the
     * view lifecycle is active.
     */
    private fun setFileLoading(loading: Boolean) {
        val loadingView = view!!.findViewById<View>(R.id.file_loading_view)
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    // Maps an activity result code to its name.
    private fun getResultName(resultCode: Int): String {
        // -1 and 0 match Activity.RESULT_OK and RESULT_CANCELED, and -2 maps to "FAILED". Any
        // other code throws IllegalArgumentException, so getChooseDone accepts only these three.
        return when (resultCode) {
            -2 -> "FAILED"
            -1 -> "SUCCEEDED"
            0 -> "CANCELED"
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The steps run in order: the next strategy is required, then the activity is required. If the
     * options are missing, the activity is finished and the method returns before viewModel is
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nextStrategyClassName = NextStrategyBundle.getNextStrategy(this) ?: throw IllegalArgumentException("no next strategy")

        val actCopy = this.activity ?: throw RuntimeException("media chooser's activity is null")
        val params = arguments?.getParcelable<MediaChooserOptions>("media_chooser_param")
        if (null == params) {
            actCopy.finish()
            return
        }

        this.chooserOption = params

        traceParams = PassThroughHelper.getParam(this, TraceKeys.traceParamsKey())

        // The factory receives the options, and the ViewModelProvider keys the view model to this
        // fragment, so it is kept across configuration changes.
        this.viewModel = ViewModelProvider(this, MediaChooserViewModelFactory(params)).get(MediaChooserViewModelPaging::class.java)

        // The enter event is sent only when the chooser is not hosted inside a pager.
        if (!isFromPager()) {
            BuzzEventBus.sendEvent(MediaChooserEnterEvent(traceParams?.screenId,
                    traceParams?.ugcType?.toEntranceTab(),
                    traceParams?.traceId ?: "no_trace_id",
                    eventParamHelper.getString("enter_page") ?: "not_ugc_page",
                    traceParams?.enterMethod ?: ""), actCopy)
        }
    }

    /**
     * Finds and wires every view that the observers use. It must therefore run before
     * observeViewModel, as onCreateView does. Subclasses may override it.
     */
    open fun onViewCreatedInit(rootView: View) {
        this@BuzzMediaChooserFragment.viewModel.let { viewModel ->
            actionBar = rootView.findViewById<MediaChooserActionBar>(R.id.action_bar).apply {
                setOnClickListener(object : ActionBarClickListener {
                    override fun onCloseClick() {
                        // Closing cancels with the current selection and resultCode 0.
                        this@BuzzMediaChooserFragment.getChooseDone(viewModel.getSelectedMediaList(), false, 0)
                    }

                    override fun onAlbumClick() {
                        val context = this@BuzzMediaChooserFragment.activity ?: return
                        BuzzEventBus.sendEvent(MediaChooserAlbumClickEvent(traceParams?.screenId ?: ""), context)
                        // Buckets are reloaded on every album click, before the list is toggled.
                        viewModel.loadBuckets(context)
                        // isVisible is the target state. Example: if the list is currently GONE,
                        // isVisible is true, so the list is shown and the hint is set to true.
                        val isVisible = !(bucketRecyclerView.visibility == View.VISIBLE)
                        actionBar.setAlbumHint(isVisible)
                        BucketAnimationUtils.toggleBucketList(context,
                                bucketRecyclerView,
                                bucketContainer,
                                traceParams?.screenId,
                                eventParamHelper.getString("click_by") ?: "",
                                isVisible)
                    }

                    override fun onNextClick() {
                        // When done is enabled, the selection is confirmed with resultCode -1.
                        // Otherwise a toast is shown based on the first pick-up option's maxCount:
                        // 1 gets one message, a value above 1 gets a message with the count, and 0
                        // or below gets no toast.
                        if (null != viewModel.getDoneEnabled().value && viewModel.getDoneEnabled().value == true) {
                            this@BuzzMediaChooserFragment.getChooseDone(viewModel.getSelectedMediaList(), true, -1)
                            return
                        }
                        viewModel.getOptions()?.pickUpOptions?.firstOrNull()?.let { pickUpOption ->
                            val maxCount = pickUpOption.maxCount
                            if (maxCount == 1) {
                                ScreenUtils.displayToast(this@BuzzMediaChooserFragment.activity,
                                        getString(R.string.b6k), 0)
                            } else if (maxCount > 1) {
                                ScreenUtils.displayToast(this@BuzzMediaChooserFragment.activity,
                                        getString(R.string.b4a, maxCount), 0)
                            }
                        }
                    }
                })
            }
            // The MediaItemCallback routes both the select tap and the item tap to
            // handleViewEntity and gives the adapter the hosting activity.
            mediaAdapter = MediaAdapter(this@BuzzMediaChooserFragment, viewModel,
                    object : MediaItemCallback {

                        override fun getHostActivity(): Activity? {
                            return this@BuzzMediaChooserFragment.activity
                        }

                        override fun onSelectClick(viewEntity: MediaChooserViewEntity) {
                            handleViewEntity(viewEntity)
                        }

                        override fun onItemClick(viewEntity: MediaChooserViewEntity) {
                            handleViewEntity(viewEntity)
                        }

                    },
                    this@BuzzMediaChooserFragment, eventParamHelper)
            // The 0.5 dp gap is converted to pixels and truncated by toInt. Example: density 3
            // gives 1.5, which becomes 1 px; any density below 2 gives 0 px.
            val spacing = ScreenUtils.dip2Px(getContext(), 0.5f).toInt()
            rootView.findViewById<RecyclerView>(R.id.media_gridview).apply {
                adapter = mediaAdapter
                val lm = GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Section title items take the whole row.
                        override fun getSpanSize(position: Int): Int {
                            // Section titles span all 4 columns, so each starts its own row.
                            // getOrNull gives an out-of-range position a span of 1 instead of
                            // throwing.
                            return if (mediaAdapter.items.getOrNull(position) is SectionTitleItem) 4 else 1
                        }
                    }
                }
                layoutManager = lm

                // The animator is disabled so diff-driven updates apply without change animations.
                itemAnimator = null
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Views with no adapter position, such as the -1 RecyclerView.NO_POSITION
                        // of a row being removed, get no offset. Every other cell gets spacing on
                        // all four sides, so neighbouring cells are two spacings apart.
                        val pos = parent.getChildAdapterPosition(view)
                        if (pos < 0) {
                            return
                        }
                        outRect.set(spacing, spacing, spacing, spacing)
                    }
                })

                this@BuzzMediaChooserFragment.mediaGridView = this
            }


            // Picking an album selects it in the view model, resets the hint, closes the list and
            // reports the choice.
            this@BuzzMediaChooserFragment.bucketAdapter = BucketAdapter(object : BucketClickListener {
                override fun onBucketClick(data: BucketInfo) {
                    viewModel.selectBucket(data)
                    actionBar.setAlbumHint(false)
                    hideBucketList()
                    this@BuzzMediaChooserFragment.activity?.let {
                        BucketEventUtils.reportBucketSelected(it, data, traceParams?.screenId, traceParams?.enterMethod ?: "")
                    }
                }
            })

            // A tap on the container outside the album list closes the list.
            bucketContainer = rootView.findViewById<FrameLayout>(R.id.bucket_container).apply {

                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideBucketList()
                    }
                })
            }

            this@BuzzMediaChooserFragment.bucketRecyclerView = rootView.findViewById<RecyclerView>(R.id.bucket_recycler_view).apply {
                layoutManager = LinearLayoutManager(this@BuzzMediaChooserFragment.activity, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(ItemSpacingDecoration(spacing))

                adapter = bucketAdapter
            }

            // The empty text starts hidden; the media observer shows it for an empty list.
            this@BuzzMediaChooserFragment.tvEmpty = rootView.findViewById<TextView>(R.id.tv_empty).apply {

                visibility = View.GONE
            }

        }
    }

    /**
     * The order matters: views are wired first, then observers that use them are registered, then
     * the create event is sent with the application context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.pw, container, false)

        onViewCreatedInit(rootView)

        observeViewModel()

        BuzzEventBus.sendEvent(MediaChooserCreateEvent(traceParams?.screenId ?: "null"),
                UgcDependencies.getInstance().getAppContext())

        return rootView
    }

    /**
     * The work is launched in GlobalScope on the IO pool, so it is not cancelled with the
     * fragment. It returns early if the activity is gone when it starts. getResultName runs inside
     * the coroutine, so an unknown code throws there.
     */
    fun getChooseDone(chooseResult: List<MediaChooserMedia>, confirmed: Boolean, resultCode: Int): Job {
        return GlobalScope.launch(ThreadPoolHelper.io()) {
            val activity = activity ?: return@launch
            viewModel.onChooseDone(activity, chooseResult, confirmed, nextStrategyClassName, getResultName(resultCode))
        }
    }

    /**
     * Parses the captured file. A video shorter than the minimum is rejected and its file deleted.
     * Any other video or image completes at once as a confirmed one-item selection. Other media
     * types are ignored, and any exception ends handling without a result.
     */
    private fun handleCapturedUri(uri: Uri, isPhoto: Boolean) {
        try {
            val activity = activity ?: return
            val media = viewModel.parseCapturedMedia(activity, uri, isPhoto)
            if (media is VideoMedia) {
                // Captured videos shorter than the configured minimum are discarded.
                if (media.duration < UgcDependencies.getInstance().getSettings().getMinVideoDurationSeconds() * 1000L) {
                    Toaster.show(activity.getString(R.string.b9b,
                            MediaTimeUtils.formatDuration(MediaChooserConfig.getMinVideoDuration())), 0)
                    pendingUri = null
                    activity.contentResolver.delete(uri, null, null)
                } else {
                    getChooseDone(listOf(media), true, -1)
                }
            } else if (media is ImageMedia) {
                getChooseDone(listOf(media), true, -1)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Acts only when a capture Uri is pending. A successful result with code 101 is treated as a
     * photo and 401 as a video. Any other outcome deletes the pre-created Uri and clears it. The
     * observer is unregistered afterwards, and super runs last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pendingUri?.let { u ->
            if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
                handleCapturedUri(u, true)
            } else if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
                handleCapturedUri(u, false)
            } else {
                try {
                    activity?.contentResolver?.delete(u, null, null)
                    pendingUri = null
                } catch (e: Exception) {
                }
            }
        }
        contentObserver?.let { ob ->
            activity?.contentResolver?.unregisterContentObserver(ob)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both builders store the options under "media_chooser_param" and set the bundle's class
     * loader to the options' class loader so the Parcelable can be read back in onCreate.
     */
    companion object Factory {
        private const val LOG_TAG = "MCFragment: "

        fun newInstance(params: MediaChooserOptions): Fragment {
            val fragment = BuzzMediaChooserFragment()
            val bundle = Bundle()
            bundle.putParcelable("media_chooser_param", params)
            bundle.classLoader = params::class.java.classLoader
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Also stores the event params, the next strategy class name, the "from_pager" flag read
         * by isFromPager, and the "ui_params" padding read by onViewCreated.
         */
        fun newInstanceWithUi(params: MediaChooserOptions,
                uiParams: MediaChooserUIParams,
                eventParamHelper: EventParamHelper,
                strategyClassName: String,
                fromPager: Boolean): Fragment {
            val fragment = BuzzMediaChooserFragment()
            val bundle = Bundle().apply {
                EventParamUtils.putToBundle(this, eventParamHelper)
                NextStrategyBundle.putNextStrategy(this, strategyClassName)

                putParcelable("media_chooser_param", params)
                putBoolean("from_pager", fromPager)
                putParcelable("ui_params", uiParams)
                classLoader = params::class.java.classLoader
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
