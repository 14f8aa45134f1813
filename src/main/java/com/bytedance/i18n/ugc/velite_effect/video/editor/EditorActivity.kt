package com.bytedance.i18n.ugc.velite_effect.video.editor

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
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.liteedit.factory.LiteEditFactory
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.coverchoose.CoverChooseComponent
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.music_common.MusicEntryViewProvider
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.sticker.StickerComponent
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.i18n.ugc.text.TextFeature
import com.bytedance.i18n.ugc.velite.video.editor.VELiteVideoEditServiceInputParams
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.CoverChooseHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.startNextPage
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.FilterHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.GestureLayerHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.MusicBarHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.StickerEffectHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.TextEditHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.VideoTrimComponentHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.helper.VolumeHelper
import com.bytedance.i18n.ugc.velite_effect.video.editor.panel.PanelIconType
import com.bytedance.i18n.ugc.velite_effect.video.editor.panel.PanelViewModel
import com.bytedance.i18n.ugc.velite_effect.video.editor.panel.VeliteEffectPanelFragment
import com.bytedance.i18n.ugc.velite_effect.video.editor.statistic.EditorEventComponent
import com.bytedance.i18n.ugc.velite.video.editor.statistic.EditorFPSComponent
import com.bytedance.i18n.ugc.video_trim.VideoTrimPanel
import com.bytedance.i18n.ugc.volume.VolumePanel
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * VELite编辑页
 */
class EditorActivity : AbsUgcActivity() {

    /**
     * MAX_SIZE is the upper bound for the editor display size; updateEditorSize scales any larger
     * media down to fit inside it while keeping the aspect ratio.
     */
    companion object {
        private val MAX_SIZE = MediaSize(720, 1280)
    }

    /**
     * Each helper is created lazily with this activity and is first touched in createMediaEditor,
     * where it hands back the component stored in the matching lateinit field below.
     */
    private val coverChooseHelper by lazy { CoverChooseHelper(this) }

    private val videoTrimHelper by lazy { VideoTrimComponentHelper(this) }

    private val volumeHelper by lazy { VolumeHelper(this) }

    private val filterHelper by lazy { FilterHelper(this) }

    private val musicBarHelper by lazy { MusicBarHelper(this) }

    private val gestureLayerHelper by lazy { GestureLayerHelper(this) }

    private val textEditHelper by lazy { TextEditHelper(this) }

    private val stickerHelper by lazy { StickerEffectHelper(this) }

    /**
     * The lateinit components are assigned in createMediaEditor; reading any of them before that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var mVolumeComponent: VolumePanel

    lateinit var mFilterComponent: FilterComponent

    lateinit var mMusicComponent: MusicBarCallback

    lateinit var mTextEditComponent: TextFeature

    lateinit var mCoverChooseComponent: CoverChooseComponent

    lateinit var gestureLayerComponent: GestureHost

    /**
     * Created in createMediaEditor and released in onDestroy; onPause and onResume only drive
     * playback after isEditorReady has been set by onFirstFrameReady.
     */
    lateinit var liteMediaEditor: LiteEditor

    lateinit var editorPageViewModel: EditorPageViewModel

    lateinit var mPanelViewModel: PanelViewModel

    private lateinit var fpsComponent: EditorFPSComponent

    private lateinit var eventComponent: EditorEventComponent

    private lateinit var surfaceView: SurfaceView

    private lateinit var mStickerComponent: StickerComponent

    private lateinit var mVideoTrimComponent: VideoTrimPanel

    /**
     * Any uncaught exception in a coroutine launched on this activity's scope ends up here and
     * closes the page with code -10000.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        showErrorAndFinish(-10000, exception)
    }

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; the whole scope is
     * cancelled in onDestroy and in showErrorAndFinish.
     */
    override val coroutineContext: CoroutineContext =
        ThreadPools.mainDispatcher() + SupervisorJob() + exceptionHandler

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                ?.statusBarColor(R.color.e6)
                ?.init()
    }

    /**
     * The scope is cancelled before the editor is released, so coroutines not yet run, such as the
     * one posted by onFirstFrameReady, are dropped instead of touching a released editor.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel("OnDestroy")
        liteMediaEditor.release()
    }

    override fun onPause() {
        super.onPause()
        if (editorPageViewModel.isEditorReady) {
            liteMediaEditor.pause()
        }
    }

    /**
     * Playback is not resumed while a cover is being chosen, so the preview stays on the chosen
     * cover frame.
     */
    override fun onResume() {
        super.onResume()
        if (editorPageViewModel.isEditorReady && !coverChooseHelper.coverChoosing) {
            liteMediaEditor.start()
        }
    }

    /**
     * onStop delegates here, so super.onStop still runs before the extra pre-draw dispatch.
     */
    fun onStopWithPreDraw() {
        super.onStop()
        // 转场崩溃优化开启时，手动派发一次 preDraw
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any throwable from the manual dispatch is swallowed so stopping the activity cannot
            // crash.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignore: Throwable) {
            }
        }
    }

    override fun onStop() {
        onStopWithPreDraw()
    }

    /**
     * Order matters: initEditorParams fills editorPageViewModel, which createMediaEditor reads for
     * the trace id. The data model is then loaded off the main thread before the components are
     * built on the main dispatcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ugc_ve_lite_effect_video_editor_activity)
        initEditorParams()
        createMediaEditor()
        launch(ThreadPools.mainDispatcher()) {
            val editorDataModel = obtainEditorDataModel()
            // A null model needs no further handling here because obtainEditorDataModel has
            // already called showErrorAndFinish.
            if (editorDataModel != null) {
                initAllComponents(editorDataModel)
            }
        }
    }

    /**
     * Three inputs are required: the parcelable "params", the pass-through trace params and the
     * strategy. If any is null the page fails with -10001 and none of them is stored.
     */
    private fun initEditorParams() {
        editorPageViewModel = ViewModelProvider(this).get(EditorPageViewModel::class.java)
        val params = intent.getParcelableExtra<Parcelable>("params")
                as? VELiteVideoEditServiceInputParams
        val passThrough = getPassThroughParam(UgcBundleKeys.traceParamsKey)
        val strategy = StrategyBundleHelper.getStrategy(this)
        if (params == null || strategy == null || passThrough == null) {
            showErrorAndFinish(-10001, IllegalArgumentException("null params or strategy"))
            return
        }
        editorPageViewModel.setInputParams(params)
        editorPageViewModel.setStrategy(strategy)

        // The trace params always carry UgcType.VE_LITE_VIDEO; a copy with that type replaces any
        // other value.
        if (passThrough.ugcType != UgcType.VE_LITE_VIDEO) {
            editorPageViewModel.setTraceParams(passThrough.copy(ugcType = UgcType.VE_LITE_VIDEO))
        } else {
            editorPageViewModel.setTraceParams(passThrough)
        }
    }

    /**
     * This is triggered by the editor's first-frame listener. The work is launched on the main
     * dispatcher through the activity scope, so it is skipped once the scope has been cancelled.
     */
    private fun onFirstFrameReady() {
        launch(ThreadPools.mainDispatcher()) {
            editorPageViewModel.isEditorReady = true
            editorPageViewModel.editorReadyEvent.send(true)
            val videoSize = liteMediaEditor.getDisplaySize()
            val width = surfaceView.width
            val height = surfaceView.height
            // The preview rect centres the display size inside the surface. For example, a
            // 1080x1920 surface and a 720x1280 video give left 180, top 320, right 900 and bottom
            // 1600.
            val previewRect = Rect(
                (width - videoSize.width) / 2,
                (height - videoSize.height) / 2,
                (width + videoSize.width) / 2,
                (height + videoSize.height) / 2
            )
            // The gesture layer and the text feature receive the same media size and rect, so
            // touches and text placement line up with the visible video.
            gestureLayerComponent.setMediaSize(videoSize.width, videoSize.height)
            gestureLayerComponent.getPreviewArea().setRect(previewRect)
            mTextEditComponent.textEditCallback.applyRect(previewRect)
            coverChooseHelper.loadCoverFrame()
        }
    }

    /**
     * The SurfaceView is only created here; attachSurfaceView adds it to the layout later.
     * setZOrderMediaOverlay(true) layers it as a media overlay.
     */
    private fun createMediaEditor() {
        surfaceView = SurfaceView(this).apply {
            setZOrderMediaOverlay(true)
        }
        liteMediaEditor = ClassRegistry.require(LiteEditFactory::class.java, 435, 2).createEditor(
            EditMode.VIDEO_EDIT,
            editorPageViewModel.editParams.traceId,
            eventParamHelper,
            surfaceView
        ).apply {
            // The first rendered frame is what marks the editor as ready, through
            // onFirstFrameReady.
            setOnFirstFrameReadyListener { onFirstFrameReady() }
        }
        fpsComponent = EditorFPSComponent(this)
        mFilterComponent = filterHelper.provideComponent()
        mVolumeComponent = volumeHelper.volumeComponent
        mMusicComponent = musicBarHelper.provideComponent()
        mTextEditComponent = textEditHelper.textComponent
        mStickerComponent = stickerHelper.stickerComponent
        mVideoTrimComponent = videoTrimHelper.videoTrimViewModel
        mCoverChooseComponent = coverChooseHelper.component
        gestureLayerComponent = gestureLayerHelper.provideComponent()
        mPanelViewModel = ViewModelProvider(this).get(PanelViewModel::class.java)
    }

    /**
     * This runs on the IO dispatcher. On a missing state id it reports -10020 and still returns
     * null, so the caller must check for null. On success, prepareEditorData runs on the IO thread
     * before the model is returned.
     */
    suspend fun obtainEditorDataModel(): EditorDataModel? = withContext(ThreadPools.ioDispatcher()) {
        val dataModel = ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(
            editorPageViewModel.editParams.stateId
        )
        if (dataModel == null) {
            showErrorAndFinish(
                -10020,
                IllegalStateException("data not found")
            )
        } else {
            editorPageViewModel.prepareEditorData(dataModel)
        }
        dataModel
    }

    /**
     * The steps form a chain: loadModel, then prepare, then the optional auto-trim, then start.
     * Each step runs only if the previous one returned true, and any false or null result ends in
     * error -10100.
     */
    suspend fun attachSurfaceView(editorDataModel: EditorDataModel) {
        // Index 0 puts the surface beneath the other children of root_view.
        findViewById<FrameLayout>(R.id.root_view).addView(
            surfaceView,
            0,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                // When the setting is on, a 72dp bottom margin keeps the video above the bottom
                // panel.
                if (UgcSettings.enableBottomPanelSpace()) {
                    setMargins(
                        0,
                        0,
                        0,
                        DimensionUtils.dp2px(72, this@EditorActivity)
                    )
                }
            }
        )
        // takeIf { it } lets only a true load result continue. The display size is set before
        // prepare, and prepare's result becomes mediaDataSet.
        val mediaDataSet = liteMediaEditor.loadModel(editorDataModel)
            .takeIf { it } ?.let {
                liteMediaEditor.setPreviewEnabled(true)
                updateEditorSize()
                liteMediaEditor.prepare()
            }
        val seekVideoSet = mediaDataSet?.takeIf { it } ?.let {
            // The setting is multiplied by 1000 and compared with a millisecond duration, so it is
            // read as seconds; for example, a value of 60 gives 60000.
            val maxDuration = UgcSettingsReader.instance.getMaxVideoDuration() * 1000
            // Auto-trim applies only when no trim info exists yet and the media is longer than the
            // limit. For example, a 90 s clip with a 60 s limit is trimmed to 0..60000 and flagged
            // as auto-trimmed. The result of setTrimRange is ignored, and this step counts as
            // success.
            if (editorDataModel.mediaMeta.getTrimInfoList().firstOrNull() == null && editorDataModel.mediaMeta.getMediaDurationMS(false) > maxDuration) {
                mPanelViewModel.setAutoTrimmed(true)
                liteMediaEditor.setTrimRange(
                    0, maxDuration
                ).let { true }
            } else {
                true
            }

        }
        // start != true catches both a false start and a null from any earlier failed step.
        val start = seekVideoSet?.takeIf { it } ?.let { liteMediaEditor.start() }
        if (start != true) {
            showErrorAndFinish(
                -10100,
                IllegalStateException("init ve lite effect video editor error")
            )
        }
    }

    /**
     * The cover path, if present, is posted to textMessage. The panel fragment receives the editor
     * and every component, so all component fields must already be assigned.
     */
    private fun setupPanel(editorDataModel: EditorDataModel) {
        editorDataModel.coverInfo?.path?.let {
            mPanelViewModel.textMessage.setValue(it)
        }
        supportFragmentManager.beginTransaction()
            .add(
            R.id.panel_container,
            VeliteEffectPanelFragment.create(
                liteMediaEditor,
                mVolumeComponent,
                mFilterComponent,
                mMusicComponent,
                mTextEditComponent,
                mStickerComponent,
                gestureLayerComponent,
                mVideoTrimComponent,
                mCoverChooseComponent,
            )
        ).commit()
    }

    /**
     * 组件初始化
     */
    suspend fun initAllComponents(editorDataModel: EditorDataModel) {
        // The surface is attached and the editor started first, and the helpers are initialised
        // with the model before the panel and statistics are set up. ensureActive throws if any
        // earlier step called showErrorAndFinish, which cancels the scope, so observers are never
        // bound on a failed page.
        attachSurfaceView(editorDataModel)
        musicBarHelper.initWithModel(editorDataModel)
        volumeHelper.applyVolume(editorDataModel)
        gestureLayerHelper.initWithModel(editorDataModel)
        filterHelper.initWithModel(editorDataModel)
        videoTrimHelper.configureTrim(editorDataModel)
        coverChooseHelper.setupCoverChoose(editorDataModel)
        setupPanel(editorDataModel)
        attachEventComponent()
        ensureActive()
        bindComponents()
    }

    /**
     * GatedObserver drops icon clicks that arrive before the first frame. Icon types other than
     * MUSIC and NEXT are ignored here.
     */
    private fun bindPanelIconClick() {
        mPanelViewModel.iconTypeMessage.observe(this, GatedObserver<PanelIconType> {
            when (it) {
                PanelIconType.MUSIC -> {
                    liteMediaEditor.seekTo(1, SeekMode.LAST_SEEK)
                    liteMediaEditor.seekTo(0, SeekMode.LAST_SEEK)
                }

                PanelIconType.NEXT -> startNextPage()

                else -> {
                }
            }
        })
    }

    /**
     * Observers are bound last, after every helper has been initialised with the model.
     */
    private fun bindComponents() {
        bindPanelIconClick()
        filterHelper.bind()
        musicBarHelper.bind()
        volumeHelper.bindVolumeObservers()
        gestureLayerHelper.bind()
        textEditHelper.bindTextObserver()
        stickerHelper.bindEffectObserver()
        videoTrimHelper.bindVideoTrimData()
        coverChooseHelper.observeCoverChoose()
    }

    /**
     * The music component is cast to MusicEntryViewProvider, which throws ClassCastException if it
     * does not implement that interface. A missing pass-through bundle becomes an empty Bundle. As
     * a lifecycle observer, the component follows this activity's lifecycle events.
     */
    private fun attachEventComponent() {
        val component = EditorEventComponent(
            mFilterComponent,
            mMusicComponent as MusicEntryViewProvider,
            mTextEditComponent,
            mStickerComponent,
            mVideoTrimComponent,
            mPanelViewModel,
            editorPageViewModel,
            getPassThroughBundle(intent) ?: Bundle(),
            eventParamHelper
        )
        lifecycle.addObserver(component)
        eventComponent = component
    }

    private fun updateEditorSize() {
        // Without a media size the method returns early, and neither the display size nor the
        // surface size is set.
        val strategy = editorPageViewModel.mediaSize ?: return
        // Media taller in ratio than 720x1280 is fitted to height 1280; for example, 1080x2400
        // gives 576x1280. Otherwise it is fitted to width 720; for example, 1920x1080 gives
        // 720x405. Media within both bounds keeps its own size.
        val (width, height) = if (strategy.width > MAX_SIZE.width || strategy.height > MAX_SIZE.height ) {
            if (strategy.height * 1f / strategy.width > MAX_SIZE.height * 1f / MAX_SIZE.width) {
                MAX_SIZE.run {
                    (height * 1f * strategy.width / strategy.height).roundToInt() to height
                }
            } else {
                MAX_SIZE.run {
                    width to (width * 1f * strategy.height / strategy.width).roundToInt()
                }
            }
        } else {
            strategy.run { width to height }
        }
        liteMediaEditor.setDisplaySize(width, height)
        // The surface size is always the full screen, whatever display size was chosen.
        liteMediaEditor.setSurfaceSize(ViewUtils.getScreenWidth(this), ViewUtils.getScreenHeight(this))
    }

    /**
     * The scope is cancelled with the error code as its message before logging. The toast and
     * finish happen only if the activity is not already destroyed.
     */
    private fun showErrorAndFinish(code: Int, error: Throwable) {
        cancel(code.toString())
        LogUtils.logThrowable(CoreUtils.logger, error)
        if (!isDestroyed) {
            ToastUtils.showResource(R.string.bwt, Toast.LENGTH_SHORT)
            finish()
        }
    }

    /**
     * Values delivered before isEditorReady is true are dropped, not queued.
     */
    inner class GatedObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            if (editorPageViewModel.isEditorReady) {
                callback(t)
            }
        }
    }
}
