/*
 * Runs the picture editing screen: the picked pictures sit in a horizontally paging list, the user
 * can add text and music in panels kept on the fragment back stack, can crop a single picture or
 * delete pictures, and then hands the result to a next-step strategy. onCreate sets up the player
 * and view models, reads the edit params from the intent extras, inflates the layout, and only
 * then attaches the observers, because they look up views. Changes to the picture list drive
 * switchMode, and changes to the back stack decide whether the controls show and which music is
 * bound to the player. On submit, the content is either rendered to a JPEG first when text exists,
 * or published directly.
 */
package com.bytedance.i18n.ugc.postedit.pictures.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.postedit.PicturesEditDeleteClickEvent
import com.bytedance.i18n.ugc.postedit.PicturesEditNextClickEvent
import com.bytedance.i18n.ugc.postedit.music.BuzzUgcMusicChooserFragment
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory as PoemCategory
import com.bytedance.i18n.ugc.postedit.pictures.model.PoemEditResult
import com.bytedance.i18n.ugc.postedit.pictures.model.UgcPictureItem
import com.bytedance.i18n.ugc.postedit.pictures.repository.UgcPoemRepository
import com.bytedance.i18n.ugc.postedit.pictures.ui.adapter.PictureAdapter
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.EditViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.MusicViewModelFactory
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.PoemViewModel
import com.bytedance.i18n.ugc.postedit.pictures.viewmodel.UgcPicturesViewModel
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyBundle
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.bundle.BundleParamsReader
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.debug.DebugTraceRecorder
import com.ss.android.article.ugc.debug.PicturesEditDebugStage
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.UgcAddTextClickEvent
import com.ss.android.article.ugc.event.UgcEditFeatureClickEvent
import com.ss.android.article.ugc.event.UgcEditFeatureUseEvent
import com.ss.android.article.ugc.event.UgcEditPageShowEvent
import com.ss.android.article.ugc.event.UgcPublishResultEvent
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.PlaybackListener
import com.ss.android.article.ugc.music.PlayerFactory
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import com.ss.android.buzz.BuzzMusic
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.article.ugc.util.ImageUtils
import com.ss.android.uilib.dialog.LoadingDialog
import com.ss.android.utils.DimensUtils
import java.io.File
import com.ss.android.utils.kit.file.FileMetaUtils
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import com.ss.android.utils.networkenhance.valueobj.Status
import com.ss.android.utils.ui.rv.RecyclerViewUtils
import com.ss.android.utils.ui.rv.snap.OnSnapPositionChangeListener
import com.ss.android.utils.ui.rv.snap.SnapHelperUtils
import com.ss.android.utils.ui.rv.snap.SnapOnScrollListener

import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import world.social.group.video.share.R

/**
 * Implements UgcPage, whose page name "pics_edit" is also the name given to the child
 * EventParamHelper in publish.
 */
class UgcPicturesEditActivity : AbsUgcActivity(), UgcPage {

    companion object {
    }

    /**
     * Holds the last mode applied by switchMode: 0 for empty, 1 for a single picture, 2 for
     * several. switchMode compares against it so a repeated list emission with the same size class
     * does not redo view setup or add observers again.
     */
    private var mode = 0
    /**
     * Holds the edit params read from the intent. The params supply the initial pictures and
     * preselected music, and their presence gates the page-show and delete events.
     */
    private lateinit var picturesEditViewModel: EditViewModel
    private lateinit var picturesViewModel: UgcPicturesViewModel
    private lateinit var poemViewModel: PoemViewModel
    private lateinit var musicViewModel: MusicViewModel
    /**
     * Holds the back stack entry count seen at the previous change. hideControls therefore runs
     * only on the step from zero entries to some, not every time another panel is pushed.
     */
    private var backStackCount: Int = 0

    /**
     * Created first in onCreate, because bindMusic, onPause and the observers all call it and
     * would fail on an uninitialized lateinit.
     */
    private lateinit var musicPlayer: MusicPlayerManager2

    private val pictureAdapter = PictureAdapter()

    private val snapHelper: PagerSnapHelper = PagerSnapHelper()

    /**
     * Resolved on first use and throws IllegalArgumentException if the pass-through holds no trace
     * params. In onCreate it is first read only when edit params exist, for the page-show event.
     * Otherwise it is first read by a click handler.
     */
    private val traceParams: UgcTraceParams by lazy {
        PassThroughHelper.getTraceParams(this@UgcPicturesEditActivity,
            TraceKeys.traceParamsKey) ?: throw IllegalArgumentException()
    }

    /**
     * Stays empty unless the intent has extras. In publish it is compared with GetResultStrategy's
     * class name, or used to find the matching NextStrategy service.
     */
    private var strategyClassName : String = ""

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog()
    }

    override fun getPageName() = "pics_edit"

// dialog
    private val exitDialog by lazy {
        // Built once and reused, so repeated back presses show the same dialog. The null negative
        // listener only dismisses the dialog, while confirm finishes the activity.
        AlertDialog.Builder(this)
                .setTitle(R.string.ugc_pictures_edit_exit_title)
                .setMessage(R.string.ugc_pictures_edit_exit_message)
                .setNegativeButton(R.string.ugc_pictures_edit_exit_cancel, null)
                .setPositiveButton(R.string.ugc_pictures_edit_exit_confirm,
                        { _, _ ->
                            finish()
                        }).create()
    }

    /**
     * Shows a 1-based position over the count. For example, index 0 of 3 pictures gives "1/3". If
     * either LiveData has no value yet, the text is left unchanged.
     */
    private fun updateIndicator(size: Int?, index: Int?) {
        if (size != null && index != null) {
            val indicator = findViewById<TextView>(R.id.ugc_pictures_edit_pictures_indicator_tv)
            indicator.text = (index + 1).toString() + "/" + size.toString()
        }
    }

    /**
     * Binds a track to the cover view and player. It receives the selected music when no panel is
     * open, and the preview music while the music chooser is on the back stack.
     */
    private fun bindMusic(buzzMusic: BuzzMusic?) {
        if (buzzMusic == null) {
            // 未选择音乐
            findViewById<SSImageView>(R.id.audio_cover_iv).visibility = View.INVISIBLE
            musicPlayer.stop()
            return
        } else {
            findViewById<SSImageView>(R.id.audio_cover_iv).visibility = View.VISIBLE
            buzzMusic.let {
                ImageLoaderHelper.loadImage(findViewById<SSImageView>(R.id.audio_cover_iv), buzzMusic.coverImg)
            }

            when {
                musicPlayer.current == buzzMusic &&
                    musicPlayer.status == UgcMusicStatus.STATE_BUFFERING -> {
                    return
                }
                musicPlayer.current == buzzMusic &&
                    musicPlayer.status == UgcMusicStatus.STATE_PLAYING -> {
                    return
                }
                else -> {
                    musicPlayer.play(buzzMusic, true, false)
                }
            }
        }
    }

    /**
     * Shows the loading dialog through the support fragment manager; generateBitmap shows it
     * before rendering and hides it after the save attempt.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            loadingDialog.show(supportFragmentManager)
        } else {
            loadingDialog.dismiss()
        }
    }


    /**
     * Playback is paused here and started again by this class only when bindMusic runs with a
     * track that is not already playing or buffering.
     */
    override fun onPause() {
        super.onPause()
        musicPlayer.pause()
    }

    /**
     * Does nothing once state is saved, since FragmentManager rejects back stack pops after
     * onSaveInstanceState. If a panel is popped, that press is consumed. With no panels left, the
     * exit dialog is shown instead of finishing, and it is not shown a second time if already
     * visible.
     */
    override fun onBackPressed() {
        if (!supportFragmentManager.isStateSaved) {
            if (!supportFragmentManager.popBackStackImmediate()) {
                if (supportFragmentManager.backStackEntryCount == 0) {
                    if (!exitDialog.isShowing) {
                        exitDialog.show()
                    }
                    return
                }
                super.onBackPressed()
            }
        }
    }

    /**
     * The order of steps matters. Pictures are pushed into the view model before setupPicturesList
     * observes them, so the observer receives the initial list as LiveData's latest value once the
     * activity starts. The observers run after setContentView because they call findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        musicPlayer =
                ServiceLocator.getService(PlayerFactory::class.java).createPlayer(this,
                    "music_bar", eventParamHelper)
        picturesEditViewModel = ViewModelProviders.of(this)[EditViewModel::class.java]
        picturesViewModel = ViewModelProviders.of(this)[UgcPicturesViewModel::class.java]
        poemViewModel = ViewModelProviders.of(this)[PoemViewModel::class.java]
        // Reads the trace id directly instead of through the lazy traceParams, so missing trace
        // params give an empty id here rather than an exception.
        musicViewModel = ViewModelProvider(this, MusicViewModelFactory(PassThroughHelper.getTraceParams(
            this@UgcPicturesEditActivity, TraceKeys.traceParamsKey)?.traceId
            ?: "")).get(MusicViewModel::class.java)
        musicViewModel.loadMusicList(RepositoryLoadType.NORMAL_LOAD)
        val bundle = intent.extras
        // Without extras, strategyClassName stays empty and no pictures are pushed to the view
        // model.
        bundle?.let {
            // Throws if no next-strategy class name was passed, so every screen opened with extras
            // must carry one.
            strategyClassName = NextStrategyBundle.getNextStrategyClassName(this@UgcPicturesEditActivity)
                ?: throw IllegalArgumentException()
            picturesEditViewModel.editParams = it.getParcelable<UgcEditPictureParams>(
                "ugc_pics_edit_params"
            )
            // Wraps each MediaItem in a UgcPictureItem. Missing params or pictures become an empty
            // list, which still reaches the pictures observer.
            picturesViewModel.updatePictures(picturesEditViewModel.editParams?.pictures?.map { mediaItem -> UgcPictureItem(mediaItem) }
                ?: emptyList())
        }
        setContentView(R.layout.activity_ugc_pictures_edit)
        observePoem()
        observeMusic()
        setupPicturesList()
        // This listener is replaced in switchMode mode 1 by one that also reports
        // UgcEditFeatureClickEvent.
        findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                v?.let {
                    EventReporter.report(UgcAddTextClickEvent(traceParams.traceId),
                            UgcDependencies.get().appContext())

                    // show add poems fragment
                    showAddWordsFragment()
                }
            }
        })
        // When music is disabled, the music button gets no listener, and hideControls and
        // showControls skip it as well.
        if (UgcDependencies.get().settings().isMusicEnabled()) {
            findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_btn)
                    .setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onSingleClick(v: View?) {
                            v?.let {
                                showMusicChooser()
                            }
                        }
                    })
        }
        // Uses a longer 1000 ms debounce than the other buttons to limit repeated submits, each of
        // which may render a bitmap and execute the next strategy.
        findViewById<View>(R.id.ugc_pictures_edit_next_btn).setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onSingleClick(v: View?) {
                v?.let {
                    submit()
                }
            }
        })
        findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_back_btn).setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                v?.let {
                    onBackPressed()
                }
            }
        })
        // Acts as the single place where opening and closing the text and music panels changes the
        // screen. It reacts to the new entry count, not to which panel was added or removed.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val count = supportFragmentManager.backStackEntryCount
                // With every panel closed, the controls come back and picture editing is
                // re-enabled. The indicator returns to its resting offset. The selected music is
                // rebound, replacing any preview that played while the chooser was open.
                if (count == 0) {
                    showControls()
                    pictureAdapter.setEditEnabled(true)
                    val indicator =
                            findViewById<TextView>(R.id.ugc_pictures_edit_pictures_indicator_tv)
                    indicator?.let {
                        ViewCompat.animate(indicator).apply {
                            cancel()
                            translationY(0f)
                            start()
                        }
                    }
                    bindMusic(musicViewModel.selectedMusic.value)
                } else {
                    if (backStackCount == 0) {
                        hideControls()
                    }
                    // Scans every entry by its back stack name, so an entry lower in the stack
                    // still applies its effect after another panel is pushed above it.
                    for (i in 0 until count) {
                        when (supportFragmentManager.getBackStackEntryAt(i).name) {
                            "add_poems" -> {
                                pictureAdapter.setEditEnabled(false)
                            }
                            "add_music" -> {
                                val indicator =
                                        findViewById<TextView>(R.id.ugc_pictures_edit_pictures_indicator_tv)
                                indicator?.let {
                                    ViewCompat.animate(indicator).apply {
                                        cancel()
                                        // Lifts the indicator 40 dp while the music chooser is
                                        // stacked. The zero-count branch animates it back to 0.
                                        translationY(DimensUtils.dp2px(-40 , this@UgcPicturesEditActivity).toFloat())
                                        start()
                                    }
                                }
                                // While the chooser is open, the previewed track drives the player
                                // rather than the selected one.
                                bindMusic(musicViewModel.previewMusic.value)
                            }
                        }
                    }
                }
                backStackCount = count
            }
        })

        // edit page shows
        picturesEditViewModel.editParams?.let {
            val extraTraceParams = UgcEditPageShowEvent(eventParamHelper.getParam("click_by") ?: "",
                traceParams.enterFrom, it.pictures.size, 0,
                traceParams.traceId, eventParamHelper.getParam("enter_page") ?: "",
                eventParamHelper.getParam("template_id")
            )
            EventReporter.report(extraTraceParams, UgcDependencies.get().appContext())
        }

        // Trace
        DebugTraceRecorder.let {
            // Records a debug stage event only in debug builds with the recorder enabled.
            if (AppGlobals.DEBUG && it.isEnabled()) {
                it.record(DebugTraceRecorder.DebugTraceEvent().apply {
                    setStage(PicturesEditDebugStage)
                })
            }
        }
    }

    /**
     * The tag check prevents pushing a second chooser while one is attached. Its tag and back
     * stack name are both "add_music", which is the name the back stack listener and the
     * previewMusic observer match on.
     */
    private fun showMusicChooser() {
        if (supportFragmentManager.findFragmentByTag("add_music") == null) {
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.ugc_music_panel_enter, R.anim.ugc_panel_exit, R.anim.ugc_music_panel_enter,
                R.anim.ugc_panel_exit
            )
                .replace(
                    R.id.ugc_pictures_edit_fragment_container, BuzzUgcMusicChooserFragment.newInstance(
                        "editor",
                        traceParams.enterFrom
                    ),
                    "add_music"
                )
                .addToBackStack("add_music")
                .commit()
        }
    }

    /**
     * Mirrors showMusicChooser with the "add_poems" tag and name, which the back stack listener
     * uses to disable picture editing while the text panel is open.
     */
    private fun showAddWordsFragment() {
        if (supportFragmentManager.findFragmentByTag("add_poems") == null) {
            supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.ugc_poem_panel_enter, R.anim.ugc_panel_exit, R.anim.ugc_poem_panel_enter,
                R.anim.ugc_panel_exit
            )
                .replace(
                    R.id.ugc_pictures_edit_fragment_container,
                    UgcPicturesEditAddWordsFragment(), "add_poems"
                )
                .addToBackStack("add_poems")
                .commit()
        }
    }

    /**
     * Snapping to a page reports its position to the view model. The view model's currentIndex
     * then updates the indicator through the second observer, so the list view never writes the
     * indicator directly.
     */
    private fun setupPicturesList() {
        val rvPictures = findViewById<RecyclerView>(R.id.ugc_pictures_edit_pictures_rv)
        rvPictures.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvPictures.adapter = pictureAdapter
        RecyclerViewUtils.attachSnapHelperWithListener(rvPictures, PagerSnapHelper(),
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                object : OnSnapPositionChangeListener {
                    override fun onSnapPositionChange(position: Int) {
                        picturesViewModel.onPictureSelected(position)
                    }
                }
        )
        picturesViewModel.pictures.observe(this,
                object : Observer<List<UgcPictureItem>?> {
                    override fun onChanged(t: List<UgcPictureItem>?) {
                        t?.let {
                            pictureAdapter.setPictures(t)
                            // Chooses the mode from the list size. For example, deleting one of
                            // two pictures emits a list of size 1, giving mode 1, which shows text
                            // and crop and hides delete.
                            switchMode(
                                when {
                                    t.isEmpty() -> 0
                                    t.size == 1 -> 1
                                    else -> 2
                                }
                            )
                            updateIndicator(t.size,
                                picturesViewModel.currentIndex.value)
                        }
                    }
                })
        picturesViewModel.currentIndex.observe(this,
                object : Observer<Int?> {
                    override fun onChanged(t: Int?) {
                        val list = picturesViewModel.pictures.value
                        updateIndicator(list?.size, t)
                    }
                })
    }

    /**
     * A non-empty text reports a text feature use. The result is then stored on the picture at the
     * current snap position, and a negative position falls back to the first picture. An empty
     * list stores nothing.
     */
    private fun observePoem() {
        poemViewModel.editResult.observe(this, object : Observer<PoemEditResult> {
            override fun onChanged(t: PoemEditResult) {
                if (!t.text.isNullOrEmpty()) {
                    EventReporter.report(UgcEditFeatureUseEvent(traceParams.enterFrom,
                        traceParams.categoryName,
                            "editor", "text", null, traceParams.traceId),
                            this@UgcPicturesEditActivity)
                }
                findViewById<RecyclerView>(R.id.ugc_pictures_edit_pictures_rv)?.run {
                    picturesViewModel.pictures.value?.let {
                        if (it.isNotEmpty()) {
                            val position = SnapHelperUtils.getSnapPosition(snapHelper, this)
                            it[if (position < 0) 0 else position].poemResult = t
                        }
                    }
                }
            }
        })
    }

    private fun observeMusic() {
        musicViewModel.musicList.observe(this,
            object : Observer<NetworkResource<Pair<List<BuzzMusic>, Boolean>>> {
                override fun onChanged(t: NetworkResource<Pair<List<BuzzMusic>, Boolean>>?) {
                    t?.let {
                        if (t.data != null) {
                            t.data?.let {
                                if (it.first != null) {
                                    // The music list is handed to the player, and each cover is
                                    // preloaded as well.
                                    musicPlayer.setPlaylist(it.first, -1L)
                                    it.first?.forEach { maskMusic ->
                                        ImagePrefetcher.prefetch(maskMusic.coverImg?.url, "UgcPicturesEditActivity_music")
                                    }
                                }
                            }
                        }
                    }
                }
            })
        musicViewModel.selectedMusic.observe(
                this,
            object : Observer<BuzzMusic?> {
                override fun onChanged(t: BuzzMusic?) {
                    // Binds only when no panel is open. While the chooser is up, previewMusic
                    // drives the player instead, and the back stack listener rebinds the selected
                    // music when the stack empties.
                    if (supportFragmentManager.backStackEntryCount == 0) {
                        bindMusic(t)
                    }
                }
            })
        // Seeds the music preselected in the edit params after the observer exists. The observer
        // receives it once the activity is started.
        picturesEditViewModel.editParams?.let {
            it.buzzMusic?.let {
                musicViewModel.selectedMusic.value = it
            }
        }
        musicViewModel.previewMusic.observe(
                this,
            object : Observer<BuzzMusic> {
                override fun onChanged(t: BuzzMusic?) {
                    val count = supportFragmentManager.backStackEntryCount
                    // Binds once for each "add_music" entry found, so previews reach the player
                    // only while the chooser is on the stack.
                    for (i in 0 until count) {
                        val key = supportFragmentManager.getBackStackEntryAt(i).name
                        if ("add_music" == key) {
                            bindMusic(t)
                        }
                    }
                }
            })
        // Mirrors every player status change into playStatus so other observers of the music view
        // model can follow playback. Progress and time updates are ignored.
        musicPlayer.addListener(object : PlaybackListener {
            override fun onStatusChanged(buzzMusic: BuzzMusic, status: UgcMusicStatus) {
                musicViewModel.playStatus.value = Pair(buzzMusic, status)
            }

            override fun onProgress(position: Long, duration: Long) {
                // Do nothing
            }

            override fun onTimeUpdate(position: Long, duration: Long, bufferedPosition: Long) {
                // Do nothing
            }
        })
        musicViewModel.imprId.observe(this,
                object : Observer<String> {
                    override fun onChanged(t: String?) {
                        // Keeps the latest music store impression id in the event params, so later
                        // events built from eventParamHelper carry it.
                        eventParamHelper.put("music_store_impr_id", t)
                    }
                })
    }

    /**
     * Back and next always fade out. The other buttons fade only if not GONE, because GONE marks a
     * button the current mode or setting turned off. hideView leaves faded buttons INVISIBLE,
     * which lets showControls tell them apart from GONE ones and bring back only those.
     */
    private fun hideControls() {
        findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_back_btn).apply {
            hideView(this)
        }
        findViewById<View>(R.id.ugc_pictures_edit_next_btn).apply {
            hideView(this)
        }
        if (findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).visibility != View.GONE) {
            findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).apply {
                hideView(this)
            }
        }
        if (findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_btn).visibility != View.GONE &&
                UgcDependencies.get().settings().isMusicEnabled()) {
            findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_btn).apply {
                hideView(this)
            }
        }
        if (findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).visibility != View.GONE) {
            findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).apply {
                hideView(this)
            }
        }
    }

    /**
     * Restores what hideControls faded. Buttons still GONE stay hidden. The bottom buttons also
     * slide up from 100 dp below while fading in.
     */
    private fun showControls() {
        findViewById<AppCompatImageView>(R.id.ugc_pictures_edit_back_btn).apply {
            showView(this)
        }
        findViewById<View>(R.id.ugc_pictures_edit_next_btn).apply {
            showView(this)
        }
        if (findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).visibility != View.GONE) {
            findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).apply {
                // The action runs after showView's early return check. A button that is already
                // fully visible is therefore not jumped down 100 dp.
                showView(this) {
                    findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).apply {
                        this.translationY = DimensUtils.dp2px(100, this@UgcPicturesEditActivity).toFloat()
                    }
                    it.translationY(0f)
                }
            }
        }
        if (findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_btn).visibility != View.GONE &&
                UgcDependencies.get().settings().isMusicEnabled()) {
            findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_btn).apply {
                showView(this) {
                    findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_music_btn).apply {
                        this.translationY = DimensUtils.dp2px(100, this@UgcPicturesEditActivity).toFloat()
                    }
                    it.translationY(0f)
                }
            }
        }
        if (findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).visibility != View.GONE) {
            findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).apply {
                showView(this) {
                    findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).apply {
                        this.translationY = DimensUtils.dp2px(100, this@UgcPicturesEditActivity).toFloat()
                    }
                    it.translationY(0f)
                }
            }
        }
    }

    /**
     * Cancels any running animation first. A view that is already visible at full alpha is left
     * alone. A hidden view is made visible at alpha 0 and faded in. A visible view left part-faded
     * by an interrupted hide fades up from its current alpha.
     */
    private fun showView(view: View, action: ((ViewPropertyAnimatorCompat) -> Unit)? = null) {
        ViewCompat.animate(view).apply {
            cancel()

            if (view.visibility == View.VISIBLE && view.alpha == 1f) {
                return@apply
            }

            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                view.alpha = 0f
            }
            alpha(1f)
            action?.invoke(this)
            start()
        }
    }

    /**
     * For a view that is not visible, only the optional action is run and started. A visible view
     * fades to 0 and becomes INVISIBLE at the end. ViewPropertyAnimator skips end actions on
     * cancel, so a hide interrupted by showView leaves the view VISIBLE for the fade-in to resume.
     */
    private fun hideView(view: View, action: ((ViewPropertyAnimatorCompat) -> Unit)? = null) {
        ViewCompat.animate(view).apply {
            cancel()

            if (view.visibility != View.VISIBLE) {
                action?.let {
                    action.invoke(this)
                    start()
                }
                return
            }

            alpha(0f)
            action?.invoke(this)
            withEndAction(Runnable {
                view.visibility = View.INVISIBLE
            })
        }
    }

    /**
     * Records the chosen text category, using -1 when there is none, and the music id before
     * publishing, so the publish and failure events can read them from eventParamHelper.
     */
    private fun submit() {
        EventReporter.report(PicturesEditNextClickEvent(traceParams.enterFrom), UgcDependencies.get().eventContext())
        poemViewModel.editResult.value?.let {
            eventParamHelper.put("category_id", it.poemCategory?.categoryID ?: -1L)
        }

        // music_id is the numeric id of the selected music, or "0" when it has no id. Nothing is
        // put when no music is selected.
        musicViewModel.selectedMusic.value?.let {
            if (it.id != null) {
                it.id?.toLong()?.let { musicId ->
                    eventParamHelper.put("music_id", musicId.toLong())
                }
            } else {
                eventParamHelper.put("music_id", "0")
            }
        }

        // if have text, generate a bitmap based on the UI
        if (findViewById<EditText>(R.id.ugc_pictures_edit_poem_tv)?.text?.isNotBlank() == true) {
            PermissionHelper.requestPermissions(this, object : PermissionCallback {
                override fun onGranted() {
                    generateBitmap(findViewById<FrameLayout>(R.id.ugc_pictures_edit_pictures_content_section),
                        findViewById<SSImageView>(R.id.ugc_pictures_edit_picture_iv)
                    )
                }

                override fun onDenied(deniedPermissions: List<String>) {
                    // Do Nothing
                }
            }, intArrayOf(5))

            return
        }

        // The direct path publishes the original or cropped files as they are. Passing "success"
        // makes reportPublishResult send nothing.
        publish()
        reportPublishResult("success")
    }

    /**
     * Drawing runs on the main thread because it reads live views, while the file write runs on
     * the thread pool dispatcher. The trace string ends as "success" or names the step that
     * failed, and it is reported once at the end.
     */
    private fun generateBitmap(contentSection: View, ivPicture: View) {
        showLoading(true)
        CoroutineScope(ThreadPoolHelper.dispatcher()).launch {
            var trace = "success"
            // Any throwable while drawing is logged and turned into a null bitmap, which is
            // reported as "generate_picture" instead of crashing the coroutine.
            val bitmap = withContext(Dispatchers.Main) {
                try {
                    DimensUtils.drawToBitmap(contentSection, Bitmap.Config.ARGB_8888, ivPicture)
                } catch (t: Throwable) {
                    UgcDependencies.get().logger.logError("ugc", "picture edit, draw to bmp failed\n" + DimensUtils.getStackTraceString(t), null)
                    null
                }
            }


            if (bitmap == null) {
                trace = "generate_picture"
            } else {
                // Writes into the trace's workspace directory under a random UUID name, so
                // repeated submits each produce a new file.
                val mediaFile = File(WorkspacePaths.getTraceDir(traceParams.traceId),
                        UUID.randomUUID().toString() + ".jpeg")

                try {
                    // Saves at quality 100. A false return is reported as "save_picture_mkdirs",
                    // and an IOException as "save_picture_" plus the exception's simple class
                    // name, for example "save_picture_FileNotFoundException".
                    val ok = ImageUtils.saveBitmap(bitmap, mediaFile, 100, Bitmap.CompressFormat.JPEG)
                    if (ok) {
                        val pictures = picturesViewModel.pictures.value
                        // Writes to index 0 because switchMode shows the text button only in mode
                        // 1, the single-picture case. publish then prefers this editedPath over
                        // the original file.
                        pictures!![0].editedPath = mediaFile.path
                        publish()
                    } else {
                        trace = "save_picture_mkdirs"
                    }
                } catch (e: IOException) {
                    UgcDependencies.get().logger.logError("ugc", "picture edit, save bmp failed\n" + DimensUtils.getStackTraceString(e), null)
                    trace = "save_picture_" + e.javaClass.simpleName
                }
            }

            reportPublishResult(trace)
            showLoading(false)
        }
    }

    /**
     * Only failures are reported. The event carries the picture count, the selected music id or
     * -1, and the status as the failure reason, along with several stored event params.
     */
    private fun reportPublishResult(status: String) {
        if ("success" != status) {
            EventReporter.report(UgcPublishResultEvent("fail", traceParams.traceId,
                    picturesViewModel.pictures.value?.size ?: 0, musicViewModel.selectedMusic.value?.id?.toLong()
                    ?: -1L,
                    status, eventParamHelper.getParam("category_id"), eventParamHelper.getParam("click_by"),
                eventParamHelper.getParam("img_url"), eventParamHelper.getParam("publish_type"),
                eventParamHelper.getParam("is_shot"), eventParamHelper.getParam("topic_id")),
                    UgcDependencies.get().appContext())
        }
    }

    /**
     * Nothing happens unless both edit params and a picture list exist.
     */
    private fun publish() {
        picturesEditViewModel.editParams?.let { params ->
            picturesViewModel.pictures.value?.let { pictures ->
                val poemResult = poemViewModel.editResult.value
                // A single picture with a text result becomes one MediaItem carrying a metadata
                // JSON. Any other case maps each picture to a MediaItem with isShot false. In both
                // cases an edited path is preferred over the original file path.
                val mediaItems = if (pictures.size == 1 && poemResult != null) {
                    val mediaItem = pictures[0].mediaItem
                    val path = pictures[0].editedPath ?: mediaItem.filePath
                    // Records the text, its category (-1 if none), length and transform. Without a
                    // transform, the neutral values are scale 1, rotation 0 and translation 0,
                    // followed by the file metadata pairs for the chosen path.
                    val extTrace = JSONObject().apply {
                        put("content", poemResult.text ?: "")
                        put("category_id",
                                poemResult.poemCategory?.categoryID ?: -1L)
                        put("content_size",
                                poemResult.text?.length ?: 0)
                        put("trace_id", traceParams.traceId)
                        put("content_scale", poemResult.transform?.scale ?: 1f)
                        put("content_rotation", poemResult.transform?.rotation ?: 0f)
                        put("content_trans_x", poemResult.transform?.translationX ?: 0f)
                        put("content_trans_y", poemResult.transform?.translationY ?: 0f)
                        FileMetaUtils.getMetaPairs(path).forEach {
                            put(it.first, it.second)
                        }
                        put("i18n_is_shot", false)
                    }
                    listOf(
                            MediaItem.create(path, mediaItem.mimeType,
                                    metaDataJson = extTrace.toString(),
                                    id = mediaItem.id
                            )
                    )
                } else {
                    pictures.map {
                        MediaItem.create(it.editedPath
                                ?: it.mediaItem.filePath, it.mediaItem.mimeType,
                                isShot = false,
                                id = it.mediaItem.id
                        )
                    }
                }
                // Shadows the activity's helper with a child named "pics_edit", so the
                // publish-page enter_from key is added for the next step without being put on the
                // activity's own params.
                val eventParamHelper = EventParamHelper(this@UgcPicturesEditActivity.eventParamHelper, "pics_edit")
                eventParamHelper.put("ugc_publish_page_enter_from", "pics_edit")

                // The GetResultStrategy class name selects an anonymous GetResultStrategy. Any
                // other name must match the runtime class name of a registered NextStrategy
                // service exactly, including the empty name left when there were no extras.
                // Otherwise this throws with the result type and the name.
                val nextStrategy: NextStrategy<SimplePictureEditResult> = if (GetResultStrategy::class.java.name != strategyClassName) {
                    @Suppress("UNCHECKED_CAST")
                    ServiceLocator.getServices(NextStrategy::class.java).asSequence()
                            .firstOrNull { it.javaClass.name == strategyClassName } as? NextStrategy<SimplePictureEditResult>
                            ?: throw IllegalArgumentException("${SimplePictureEditResult::class}; $strategyClassName")
                } else {
                    object : GetResultStrategy<SimplePictureEditResult>() {}
                }
                // Hands off a RESULT_OK result holding the media items and the currently selected
                // music, which may be null, together with the pass-through bundle.
                nextStrategy.execute(this, NextStrategyResult(Activity.RESULT_OK,
                                SimplePictureEditResult(mediaItems, musicViewModel.selectedMusic.value)
                        ), eventParamHelper, PassThroughHelper.getPassThrough(this@UgcPicturesEditActivity))
            }
        }
    }


    /**
     * Idempotent for the same mode. Mode 0 finishes the screen. Mode 1 shows text and crop, hides
     * delete and the indicator, and loads poems. Mode 2 does the reverse and enables delete.
     * Listeners are reassigned on each entry, replacing the earlier ones.
     */
    private fun switchMode(newMode: Int) {
        if (mode == newMode) {
            return
        }
        mode = newMode
        when (newMode) {
            0 -> {
                finish()
            }
            1 -> {
                findViewById<FrameLayout>(R.id.ugc_pictures_edit_delete_btn).visibility = View.GONE
                findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ugc_pictures_edit_pictures_indicator_tv).visibility = View.GONE
                poemViewModel.loadPoems(UgcPoemRepository.LoadType.REFRESH)
                // Prefetches each category avatar once categories load successfully. Other
                // statuses, and categories without an avatar, are skipped.
                poemViewModel.poemCategories.observe(this, object: Observer<NetworkResource<List<PoemCategory>>> {
                    override fun onChanged(t: NetworkResource<List<PoemCategory>>?) {
                        if (t?.status == Status.SUCCESS) {
                            t.data?.let {
                                it.forEach { category ->
                                    category.avatar?.run {
                                        ImagePrefetcher.prefetch(url, "UgcPicturesEditActivity_single")
                                    }
                                }
                            }
                        }
                    }
                })
                // Replaces the onCreate listener, adding the feature click report before opening
                // the text panel.
                findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).setOnClickListener(object :
                        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onSingleClick(v: View?) {
                        v?.let {
                            EventReporter.report(UgcEditFeatureClickEvent(
                                "editor", traceParams.enterFrom,
                                "text"
                            ), UgcDependencies.get().appContext())
                            EventReporter.report(UgcAddTextClickEvent(traceParams.traceId),
                                    UgcDependencies.get().appContext())

                            // show add poems fragment
                            showAddWordsFragment()
                        }
                    }
                })
                findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).setOnClickListener(object :
                        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onSingleClick(v: View?) {
                        v?.let {
                            // crop
                            EventReporter.report(
                                UgcEditFeatureClickEvent(
                                    "editor", traceParams.enterFrom,
                                    "crop",
                                    traceParams.traceId
                                ),
                                UgcDependencies.get().appContext()
                            )
                            onCropClick()
                        }
                    }
                })
            }
            2 -> {
                findViewById<FrameLayout>(R.id.ugc_pictures_edit_delete_btn).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.ugc_pictures_edit_add_text_btn).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.ugc_pictures_edit_crop_btn).visibility = View.GONE
                findViewById<TextView>(R.id.ugc_pictures_edit_pictures_indicator_tv).visibility =
                        View.VISIBLE
                findViewById<FrameLayout>(R.id.ugc_pictures_edit_delete_btn).setOnClickListener(object :
                        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onSingleClick(v: View?) {
                        v?.let {
                            deleteCurrentPicture()
                        }
                    }
                })
            }
            else -> {
                throw IllegalArgumentException("unknown mode: $newMode")
            }
        }
    }

    /**
     * Does nothing without a current picture or without trace params in the pass-through. The crop
     * result is awaited. On success the list is replaced by a single copy of the picture pointing
     * at the cropped file as JPEG. Crop is offered only in mode 1, so the list size stays one.
     */
    private fun onCropClick() {
        launch {
            picturesViewModel.currentPicture()?.let { imageItem ->
                val imageCropper = ServiceLocator.getService(ImageCropStrategy::class.java)
                val traceParams: UgcTraceParams = BundleParamsReader.read(PassThroughHelper.getPassThrough(this@UgcPicturesEditActivity),
                        TraceKeys.traceParamsKey) ?: return@let
                val cropResult = imageCropper.startCrop(this@UgcPicturesEditActivity,
                        ImageCropParams(traceParams, imageItem.mediaItem.filePath, null), eventParamHelper).await()
                cropResult.data?.let {res ->
                    picturesViewModel.updatePictures(listOf(imageItem.copy(
                            mediaItem = imageItem.mediaItem.copy(
                                    filePath = res.croppedImagePath,
                                    mimeType = "image/jpeg"
                            )
                    )))
                }
            }
        }
    }

    /**
     * The delete event is reported only when edit params exist, but the picture is removed
     * regardless. The resulting list emission can switch to mode 1 with one picture left, or to
     * mode 0 with none, which finishes the screen.
     */
    private fun deleteCurrentPicture() {
        picturesEditViewModel.editParams?.let {
            // 事件埋点
            EventReporter.report(PicturesEditDeleteClickEvent(traceParams.enterFrom), UgcDependencies.get().eventContext())
        }
        picturesViewModel.removeCurrentPicture()
    }

}
