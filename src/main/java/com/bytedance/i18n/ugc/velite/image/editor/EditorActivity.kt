/*
 * Runs an image editing screen. It reads edit parameters, trace parameters and a strategy from the
 * intent into EditorPageViewModel, creates a LiteEditor that draws into a SurfaceView, and creates
 * the filter, music, text, sticker and gesture components. It then loads the stored
 * EditorDataModel on the IO dispatcher and binds it to the preview, helpers, panel fragment and
 * event component. The editor's first-frame callback sets a ready flag in the view model, and
 * resume, pause and panel clicks all wait for it. Every coroutine shares one Job, and uncaught
 * failures go to showLoadError, which logs the error, shows a toast and finishes the activity.
 */
package com.bytedance.i18n.ugc.velite.image.editor

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.liteedit.factory.LiteEditFactory
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.mediaedit.editor.model.MediaSizeFactory
import com.bytedance.i18n.mediaedit.editor.model.SingleImageModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.sticker.StickerComponent
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.i18n.ugc.text.TextFeature
import com.bytedance.i18n.ugc.utils.FileUtils
import com.bytedance.i18n.ugc.velite.image.editor.helper.startNextPage
import com.bytedance.i18n.ugc.velite.image.editor.helper.FilterComponentHelper
import com.bytedance.i18n.ugc.velite.image.editor.helper.GestureLayerComponentHelper
import com.bytedance.i18n.ugc.velite.image.editor.helper.MusicBarComponentHelper
import com.bytedance.i18n.ugc.velite.image.editor.helper.StickerEffectBinder
import com.bytedance.i18n.ugc.velite.image.editor.helper.TextEditComponentHelper
import com.bytedance.i18n.ugc.velite.image.editor.panel.ImageEditorPanelFragment
import com.bytedance.i18n.ugc.velite.image.editor.panel.PanelIconType
import com.bytedance.i18n.ugc.velite.image.editor.panel.PanelViewModel
import com.bytedance.i18n.ugc.velite.image.editor.statistic.EditorEventComponent
import com.bytedance.i18n.ugc.velite.video.editor.statistic.EditorFPSComponent
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.PlayerFactory
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import world.social.group.video.share.R

class EditorActivity : AbsUgcActivity() {

    /**
     * Other classes can read this, but it is only assigned in initEditorViewModel. It holds the
     * input params, strategy, trace params, media size and first-frame flag that the rest of the
     * activity reads.
     */
    lateinit var mEditorPageViewModel: EditorPageViewModel
        private set
    private lateinit var mPanelViewModel: PanelViewModel

    lateinit var mLiteMediaEditor: LiteEditor
        private set
    private lateinit var surfaceView: SurfaceView
    /**
     * Set to true once a crop result has replaced the edited image.
     */
    var dirty: Boolean = false

    private lateinit var fpsComponent: EditorFPSComponent
    private lateinit var eventComponent: EditorEventComponent
    private lateinit var mMusicPlayer: MusicPlayerManager2

    lateinit var mFilterComponent: FilterComponent
        private set
    private val filterComponentHelper by lazy { FilterComponentHelper(this) }

    lateinit var mMusicComponent: MusicBarCallback
        private set
    private val musicBarComponentHelper by lazy { MusicBarComponentHelper(this) }

    lateinit var mGestureLayerComponent: GestureHost
        private set
    private val gestureLayerComponentHelper by lazy { GestureLayerComponentHelper(this) }

    lateinit var mTextEditComponent: TextFeature
        private set
    private val textEditComponentHelper by lazy { TextEditComponentHelper(this) }

    private lateinit var mStickerComponent: StickerComponent
    private val stickerComponentHelper by lazy { StickerEffectBinder(this) }

    /**
     * Parent of every coroutine launched through this activity's scope. It is cancelled in
     * onDestroy and by showLoadError, so any pending load or crop stops.
     */
    private val job = Job()
    private val coroutineErrorHandler = CoroutineErrorHandler(this)

    /**
     * Combines the main dispatcher, the shared job and the error handler. A launch that does not
     * name a dispatcher therefore runs on main, and any uncaught exception ends in showLoadError
     * with code -10000.
     */
    override val coroutineContext: CoroutineContext
        get() = ThreadPools.mainDispatcher() + job + coroutineErrorHandler

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        super.postDelayed(runnable, delayMillis)
    }

    override fun post(runnable: Runnable) {
        super.post(runnable)
    }

    override fun removeCallbacks(runnable: Runnable) {
        super.removeCallbacks(runnable)
    }

    override fun initImmersionBar() {
        ImmersionBar.of(this)
            ?.statusBarColor(R.color.e6)
            ?.init()
    }

    /**
     * initEditorViewModel must run before createAllComponents because the editor is created with
     * getInputParams().traceId. If parameters were missing, showLoadError has already cancelled
     * the job, so the launched load coroutine is cancelled at once.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ugc_ve_lite_image_editor_activity)
        initEditorViewModel()
        createAllComponents()
        launch(ThreadPools.mainDispatcher()) {
            val model = obtainEditorDataModel() ?: return@launch
            bindEditorData(model)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope before releasing the editor, so a pending crop or first-frame
        // coroutine cannot touch the editor after release.
        cancel("OnDestroy")
        mLiteMediaEditor.release()
    }

    override fun onResume() {
        super.onResume()
        // Before the first frame, attachPreview resumes the editor itself. This call only covers
        // returning to the screen afterwards.
        if (mEditorPageViewModel.isFirstFrameReady()) {
            mLiteMediaEditor.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        mMusicPlayer.stop()
        if (mEditorPageViewModel.isFirstFrameReady()) {
            mLiteMediaEditor.pause()
        }
    }

    /**
     * Delegates completely to dispatchPreDraw, which is where super.onStop is called.
     */
    override fun onStop() = dispatchPreDraw()

    // Runs pending pre-draw listeners after stopping while the transition crash optimizer is active
    private fun dispatchPreDraw() {
        super.onStop()
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Any throwable from dispatching the listeners is swallowed, so stopping the
                // activity never fails here.
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Called last from bindEditorData, after the event component exists and the data has been
     * bound to the helpers.
     */
    private fun startComponents() {
        bindPanelIconClick()
        filterComponentHelper.start()
        musicBarComponentHelper.start()
        gestureLayerComponentHelper.start()
        textEditComponentHelper.start()
        stickerComponentHelper.start()
    }

    /**
     * If the model or image path is missing the coroutine returns early, and invokeOnCompletion
     * still dismisses the loading UI on every outcome, including cancellation. A null crop result
     * leaves the editor untouched.
     */
    private fun startCropPage() = launch(ThreadPools.mainDispatcher()) {
        val model = mLiteMediaEditor.dataModel ?: return@launch
        showLoading()
        val imageEditModel = model.mediaMeta as? SingleImageModel ?: return@launch
        val mediaData = imageEditModel.filePath

        val cropStrategy = ClassRegistry.require(ImageCropStrategy::class.java, 388, 2)
        val result = cropStrategy.startCrop(
            this@EditorActivity,
            ImageCropParams(mEditorPageViewModel.getTraceParams(), mediaData, null),
            eventParamHelper
        ).await()
        // Throws if the activity was destroyed while the crop page was open, so the released
        // editor is not restarted.
        ensureActive()
        result.result?.let {
            dirty = true
            // update editor model
            model.mediaMeta = SingleImageModel(it.croppedImagePath, mediaData)
            // update preview
            mEditorPageViewModel.setMediaSize(FileUtils.readImageSize(model.mediaMeta.filePaths.first())?.let { mediaSize ->
                MediaSizeFactory.create(mediaSize.first, mediaSize.second)
            })
            // The editor is restarted on the new file: stop, set the path, resize, prepare, resume
            // and refresh. The preview rect and gesture layer are then recomputed from the new
            // display size.
            mLiteMediaEditor.stop()
            mLiteMediaEditor.setImagePath(it.croppedImagePath)
            updateSurfaceSize()
            mLiteMediaEditor.prepare()
            mLiteMediaEditor.resume()
            mLiteMediaEditor.refresh()
            onDisplaySizeChanged(mLiteMediaEditor.getDisplaySize())
            gestureLayerComponentHelper.refresh()
        }
    }.invokeOnCompletion { dismissLoading() }

    /**
     * Panel clicks go through ChangeObserver, so taps that arrive before the first frame do
     * nothing. Only NEXT and CROP act; every other icon type is ignored here.
     */
    private fun bindPanelIconClick() =
        mPanelViewModel.panelClickEvent()
            .observe(this, ChangeObserver<PanelIconType> {
                when (it) {
                    PanelIconType.NEXT -> {
                        startNextPage()
                    }
                    PanelIconType.CROP -> {
                        startCropPage()
                    }
                    else -> {
                    }
                }
            })

    /**
     * All three values (edit params, strategy and trace params) must be non-null. The nested run
     * blocks store them and return only when every one is present. Otherwise the screen fails with
     * code -10001.
     */
    private fun initEditorViewModel() {
        mEditorPageViewModel = ViewModelProvider(this).get(EditorPageViewModel::class.java)

        val editParams = intent.getParcelableExtra<Parcelable>("params") as? ImageEditInputParams
        val traceParams = getPassThroughParam<UgcTraceParams>(this, UgcBundleKeys.Keys.keyUgcTraceParams)
        val strategy = StrategyBundleHelper.getStrategy(this)

        editParams?.run {
            strategy?.run {
                traceParams?.run {
                    mEditorPageViewModel.setInputParams(editParams)
                    mEditorPageViewModel.setStrategy(strategy)
                    mEditorPageViewModel.setTraceParams(traceParams)
                    return
                }
            }
        }

        showLoadError(-10001, IllegalArgumentException("null params or strategy"))
    }

    /**
     * Needs every component and the panel view model to be created first. It is registered as a
     * lifecycle observer so it follows the activity's lifecycle events.
     */
    private fun initEventComponent() {
        eventComponent = EditorEventComponent(
            mFilterComponent,
            mMusicComponent,
            mTextEditComponent,
            mStickerComponent,
            mPanelViewModel,
            mEditorPageViewModel,
            getPassThroughBundle(),
            eventParamHelper
        ).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * Builds the editor in IMAGE_EDIT mode on a new SurfaceView. The surface is not attached to
     * the layout until attachPreview runs.
     */
    private fun createAllComponents() {
        // surface & editor
        surfaceView = SurfaceView(this)
        mLiteMediaEditor = ClassRegistry.require(LiteEditFactory::class.java, 435, 2)
            .createEditor(
                EditMode.IMAGE_EDIT,
                mEditorPageViewModel.getInputParams().traceId,
                eventParamHelper,
                surfaceView
            ).apply {
                setOnFirstFrameReadyListener {
                    this@EditorActivity.onFirstFrameReady()
                }
            }
        mMusicPlayer = ClassRegistry.require(PlayerFactory::class.java, 561, 2)
            .createPlayer(this, "ve_lite_image_editor", eventParamHelper)
        // fps
        fpsComponent = EditorFPSComponent(this)
        // filter
        mFilterComponent = filterComponentHelper.createComponent()
        // music
        mMusicComponent = musicBarComponentHelper.createComponent()
        // text edit
        mTextEditComponent = textEditComponentHelper.createComponent()
        // sticker
        mStickerComponent = stickerComponentHelper.createComponent()
        // gesture layer
        mGestureLayerComponent = gestureLayerComponentHelper.createComponent()
        // panel
        mPanelViewModel = ViewModelProvider(this).get(PanelViewModel::class.java)
    }

    /**
     * Sets the ready flag both as a plain value and as LiveData, then centres the preview rect
     * inside the surface. For example, a 1080x1920 surface showing 1080x1350 gives Rect(0, 285,
     * 1080, 1635), which goes to the gesture layer and text editor.
     */
    private fun onFirstFrameReady() {
        launch(ThreadPools.mainDispatcher()) {
            mEditorPageViewModel.setFirstFrameReady(true)
            mEditorPageViewModel.getFirstFrameReadyData().setValue(true)
            // update rect
            val mediaSize = mLiteMediaEditor.getDisplaySize()
            val surfaceWidth = surfaceView.width
            val surfaceHeight = surfaceView.height
            val previewRect = Rect(
                (surfaceWidth - mediaSize.width) / 2,
                (surfaceHeight - mediaSize.height) / 2,
                (surfaceWidth + mediaSize.width) / 2,
                (surfaceHeight + mediaSize.height) / 2
            )
            mGestureLayerComponent.setMediaSize(mediaSize.width, mediaSize.height)
            mGestureLayerComponent.getPreviewArea().setRect(previewRect)
            mTextEditComponent.textEditCallback.applyRect(previewRect)
        }
    }

    /**
     * Computes the rect with the same centring as onFirstFrameReady. Integer division rounds down,
     * so a 1081-wide surface with a 1080-wide image gives left 0 and right 1080. The rect is then
     * applied in a main-dispatcher coroutine.
     */
    private fun onDisplaySizeChanged(mediaSize: MediaSize) {
        // update rect
        val surfaceWidth = surfaceView.width
        val surfaceHeight = surfaceView.height
        val previewRect = Rect(
            (surfaceWidth - mediaSize.width) / 2,
            (surfaceHeight - mediaSize.height) / 2,
            (surfaceWidth + mediaSize.width) / 2,
            (surfaceHeight + mediaSize.height) / 2
        )
        launch(ThreadPools.mainDispatcher()) {
            mGestureLayerComponent.getPreviewArea().setRect(previewRect)
            mTextEditComponent.textEditCallback.applyRect(previewRect)
        }
    }

    /**
     * Does nothing when the media size is unknown. If the root view has no size yet, the surface
     * is set to the screen size and the display size is left as it was.
     */
    private fun updateSurfaceSize() {
        mEditorPageViewModel.getMediaSize()?.let { mediaSize ->
            val rootView = findViewById<FrameLayout>(R.id.root_view)
            val rootViewWidth = rootView.width
            val rootViewHeight = rootView.height
            val surfaceWidth = surfaceView.width
            var surfaceHeight = surfaceView.height
            if (rootViewWidth > 0 && rootViewHeight > 0) {
                val targetWidth = when {
                    // When the surface has not been measured, root width is used as the target
                    // width. The height loses 72dp when media is visible, which matches the bottom
                    // margin set in attachPreview.
                    surfaceWidth <= 0 || surfaceHeight <= 0 -> {
                        surfaceHeight = if (UgcSettings.UgcSettingsHolder.isMediaVisible())
                            rootViewHeight - CoreUtils2.DimensionUtils.dp2px(72, this)
                        else
                            rootViewHeight
                        rootViewWidth
                    }
                    else -> surfaceWidth
                }
                // Images that already fit keep their own size and are never scaled up. Otherwise
                // the aspect ratios decide: with a 1080x1800 target, 2000x4000 (2.0 > 1.667)
                // becomes 900x1800, and 4000x3000 (0.75) becomes 1080x810.
                val (videoWidth, videoHeight) = when {
                    // No scale up the image
                    mediaSize.width <= targetWidth && mediaSize.height <= surfaceHeight ->
                        mediaSize.width to mediaSize.height
                    // Relatively taller than the target area: fit the height
                    1.0f * mediaSize.height / mediaSize.width > 1.0f * surfaceHeight / targetWidth -> {
                        (1.0f * mediaSize.width * surfaceHeight / mediaSize.height).roundToInt() to
                            surfaceHeight
                    }
                    else -> {
                        targetWidth to (1.0f * targetWidth * mediaSize.height / mediaSize.width).roundToInt()
                    }
                }
                mLiteMediaEditor.setDisplaySize(videoWidth, videoHeight)
                mLiteMediaEditor.setSurfaceSize(targetWidth, surfaceHeight)
            } else {
                mLiteMediaEditor.setSurfaceSize(ViewUtils.getScreenWidth(this), ViewUtils.getScreenHeight(this))
            }
        }
    }

    /**
     * Runs on the IO dispatcher and looks up the model by dataModelId. On success the media size
     * is read from its first file path. On a miss it reports code -10020 and returns null, so
     * onCreate's coroutine stops before binding.
     */
    suspend fun obtainEditorDataModel(): EditorDataModel? = withContext(ThreadPools.ioDispatcher()) {
        val dataModel = ClassRegistry.require(EditorStateStore::class.java, 453, 2)
            .getModel(mEditorPageViewModel.getInputParams().dataModelId)
        if (dataModel != null) {
            mEditorPageViewModel.setMediaSize(FileUtils.readImageSize(dataModel.mediaMeta.filePaths.first())?.let { mediaSize ->
                MediaSizeFactory.create(mediaSize.first, mediaSize.second)
            })
            return@withContext dataModel
        } else {
            showLoadError(-10020, IllegalStateException("data not found"))
        }
        null
    }

    private fun attachPreview(dataModel: EditorDataModel) {
        // The surface is inserted at index 0 so it lies beneath the root view's other children. It
        // gets the same 72dp bottom margin that updateSurfaceSize subtracts.
        val rootView = findViewById<FrameLayout>(R.id.root_view)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        if (UgcSettings.UgcSettingsHolder.isMediaVisible()) {
            layoutParams.setMargins(0, 0, 0, CoreUtils2.DimensionUtils.dp2px(72, this))
        }
        rootView.addView(surfaceView, 0, layoutParams)
        // If loadModel fails, sizing and prepare are skipped. The editor is resumed only when
        // prepare reports true, and a null or false result leaves it paused.
        val prepared = if (mLiteMediaEditor.loadModel(dataModel)) {
            updateSurfaceSize()
            mLiteMediaEditor.prepare()
        } else {
            null
        }
        if (prepared == true) {
            mLiteMediaEditor.resume()
        }
        // Background music stored in the model starts playing as soon as the preview is attached.
        dataModel.backgroundMusic?.also {
            playMusic(it)
        }
    }

    /**
     * The fragment receives the editor and every component, and it is added to panel_container in
     * its own transaction.
     */
    private fun showPanelFragment(dataModel: EditorDataModel) {
        val panelFragment = ImageEditorPanelFragment.create(
            mLiteMediaEditor,
            mFilterComponent,
            mMusicComponent,
            mTextEditComponent,
            mStickerComponent,
            mGestureLayerComponent
        )
        supportFragmentManager.beginTransaction()
            .add(R.id.panel_container, panelFragment)
            .commit()
    }

    /**
     * The preview must load the model before the helpers bind. The event component must exist
     * before startComponents begins observing panel clicks.
     */
    suspend fun bindEditorData(dataModel: EditorDataModel) {
        attachPreview(dataModel)
        musicBarComponentHelper.bindData(dataModel)
        gestureLayerComponentHelper.bindData(dataModel)
        filterComponentHelper.bindData(dataModel)
        showPanelFragment(dataModel)
        initEventComponent()
        startComponents()
    }

    /**
     * A null track pauses playback. A track is started only if the player is neither playing nor
     * buffering, so repeated calls do not restart it.
     */
    fun playMusic(music: BuzzMusic?) {
        if (music == null) {
            mMusicPlayer.pause()
        } else {
            if (mMusicPlayer.status != UgcMusicStatus.STATE_PLAYING
                && mMusicPlayer.status != UgcMusicStatus.STATE_BUFFERING
            ) {
                mMusicPlayer.play(music, true, false)
            }
        }
    }

    /**
     * The error code becomes the cancellation message for the whole scope. The toast and finish
     * are skipped if the activity is already destroyed.
     */
    private fun showLoadError(error: Int, e: Throwable) {
        cancel(error.toString())
        LogUtils.logException(CoreUtils.logger, e)
        if (!isDestroyed) {
            ToastUtils.showResource(R.string.bwt, Toast.LENGTH_SHORT)
            finish()
        }
    }

    /**
     * Wraps an observer callback and drops any value delivered before the first frame is ready.
     * The value is not stored for later.
     */
    inner class ChangeObserver<T>(private val callback: (T) -> Unit) : Observer<T> {

        override fun onChanged(data: T) {
            if (mEditorPageViewModel.isFirstFrameReady()) {
                callback(data)
            }
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so coroutines in this context use it for
     * uncaught exceptions. Each such exception closes the screen with code -10000.
     */
    private class CoroutineErrorHandler(private val activity: EditorActivity) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.showLoadError(-10000, exception)
        }
    }

    companion object {
    }
}
