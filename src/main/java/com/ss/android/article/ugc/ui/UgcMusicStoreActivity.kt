/*
 * Hosts a music store screen that slides up from the bottom, switches between a main list and a
 * songs list, and pins a bar for the currently chosen music that can preview it. onCreate builds
 * the player and view models, copies the intent's MusicStoreParam into the page view model, then
 * observes ControlViewModel.isMainFragment, whose value decides which fragment is shown or added
 * and which is hidden 300 ms later. The container's slide-in animation sets isMainFragment to true
 * when it starts and adds the bottom bar when it ends. The bar plays through the shared
 * MusicPlayerManager2, whose status callbacks this activity mirrors back into the bar.
 * pageViewModel.playPosition records which part of the screen owns playback, so pauses and status
 * updates only touch the bar when it does.
 */
package com.ss.android.article.ugc.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.PageHost
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.bean.PlayPosition
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.*
import com.ss.android.article.ugc.event.MusicLibEnterEvent
import com.ss.android.article.ugc.event.MusicPreviewClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.PlaybackListener
import com.ss.android.article.ugc.music.PlayerFactory
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.music.play
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.viewmodel.ControlViewModel
import com.ss.android.article.ugc.viewmodel.MusicStorePageViewModel
import com.ss.android.article.ugc.viewmodel.MusicStoreViewModel
import com.ss.android.article.ugc.viewmodel.MusicStoreViewModelFactory
import com.ss.android.article.ugc.ui.bean.BottomBarItemFactory
import com.ss.android.article.ugc.ui.bean.MusicStoreHelper
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.view.MusicBottomBarView
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils

import world.social.group.video.share.R

/**
 * Acts as the PlaybackListener for musicPlayer, but it registers itself only in addBottomBar, so
 * without a current music it receives no playback callbacks.
 */
class UgcMusicStoreActivity : AbsUgcActivity(), PageHost, PlaybackListener {

    private lateinit var controlViewModel: ControlViewModel
    private lateinit var pageViewModel: MusicStorePageViewModel
    private lateinit var musicStoreViewModel: MusicStoreViewModel

    /**
     * Each change shows or adds the incoming fragment first, then schedules the outgoing one's
     * hide; fixed tags let later switches reuse fragments already in the manager instead of adding
     * copies.
     */
    inner class MainFragmentObserver : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            onMainFragmentChanged(t)
        }

        fun onMainFragmentChanged(isMainFragment: Boolean) {
            if (isMainFragment) {
                // Switching to main: the main fragment is shown or added with the enter-cycle
                // animation, and the songs fragment is hidden only if it was added before; a
                // missing one is left alone.
                updateFragment(true, "music_store_main_fragment", true) { mainFragment }
                updateFragment(true, "music_store_song_fragment", false) { songsFragment }
            } else {
                updateFragment(false, "music_store_song_fragment", true) { songsFragment }
                updateFragment(false, "music_store_main_fragment", false) { mainFragment }
            }
        }
    }

    /**
     * Created once in onCreate, but each is added to the fragment manager only when first shown
     * through updateFragment.
     */
    private lateinit var mainFragment : UgcMusicStoreMainFragment
    private lateinit var songsFragment : UgcMusicStoreSongsFragment

    /**
     * Set at the start of onCreate so it exists before the fragments or the bottom bar use it;
     * outside code can read it but not replace it.
     */
    lateinit var musicPlayer: MusicPlayerManager2
        private set
    /**
     * Stays null until the slide-in ends with a current music; it is kept so the slide-out and the
     * delete action can remove the bar.
     */
    private var bottomBarView : MusicBottomBarView? = null

    companion object {
        fun createIntent(activity: FragmentActivity,
                         musicStoreParam: MusicStoreParam,
                         helper: EventParamHelper,
                         passThroughBundle: Bundle,
                         nextStrategyClassName: String): Intent {
            return Intent(activity, UgcMusicStoreActivity::class.java).apply {
                putExtra("music_store_param", musicStoreParam)
                // Sets the class loader of MusicStoreParam's class on the extras, so the
                // parcelable can be rebuilt when onCreate reads it.
                setExtrasClassLoader(musicStoreParam.javaClass.classLoader)
                EventLogger.putEventHelper(this, helper)
                putPassThroughBundle(passThroughBundle)
                com.bytedance.i18n.ugc.strategy.StrategyBundleHelper.setStrategyClassName(this, nextStrategyClassName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        musicPlayer = ClassRegistry.require(PlayerFactory::class.java, 561, 2).createPlayer(this, "music_lib", null)

        setContentView(R.layout.ugc_musicstore_ugc_music_store)

        val passThroughParam = getPassThroughParam<UgcTraceParams>(UgcBundleKeys.Keys.traceKey())
        musicStoreViewModel = ViewModelProvider(this, MusicStoreViewModelFactory(passThroughParam?.traceId
                ?: "")
        ).run { get(MusicStoreViewModel::class.java) }

        val viewModelProvider = ViewModelProviders.of(this)
        controlViewModel = viewModelProvider[ControlViewModel::class.java]
        controlViewModel.setHandler(Handler(Looper.getMainLooper()))
        pageViewModel = viewModelProvider[MusicStorePageViewModel::class.java]

        // Has to run after pageViewModel is obtained, since it writes the param's fields into it.
        applyIntentParams()

        // An intent without a strategy class name makes onCreate throw, so this activity should be
        // started through createIntent.
        val className = com.bytedance.i18n.ugc.strategy.StrategyBundleHelper.getStrategyClassName(intent)
                ?: throw IllegalArgumentException()

        mainFragment = UgcMusicStoreMainFragment.newInstance(className)
        songsFragment = UgcMusicStoreSongsFragment.newInstance(SongListType.NORMAL, className)

        controlViewModel.isMainFragment.observe(this,  MainFragmentObserver())

        // The slide is started from a post on the container, so it runs after the current message;
        // once it ends, the bottom bar is added.
        findViewById<FrameLayout>(R.id.layout_container).post {
            slideContainer(true) { addBottomBar() }
        }
        overridePendingTransition(R.anim.bh, R.anim.bh)
    }

    /**
     * With no MusicStoreParam in the intent, no enter event is sent and the page view model keeps
     * its defaults; otherwise the bar visibility flag is true only when curMusic is non-null.
     */
    private fun applyIntentParams() {
        (intent.getParcelableExtra("music_store_param") as MusicStoreParam?)?.let {
            val traceId = it.traceId
            UgcEventUtils.sendEvent(MusicLibEnterEvent(
                    ugcParams().getString("position") ?: "unknow position",
                    ugcParams().getString("publish_type") ?: "unknown publishType",
                    traceId
            ), this)
            pageViewModel.music = it.curMusic
            pageViewModel.templateMusic = it.templateMusic
            pageViewModel.needDownload = it.needDownload
            pageViewModel.deletable = it.deletable
            MusicStoreHelper.setBottomBarVisible(it.curMusic != null)
        }
    }

    /**
     * isEnterCycle picks the enter animation, and addOrShow picks show/add versus hide. For
     * example, going back to main with both fragments present shows main at once and hides songs
     * 300 ms later. A fragment that is missing from the manager is added only when addOrShow is
     * true; otherwise nothing happens.
     */
    private fun updateFragment(isEnterCycle: Boolean, tag: String, addOrShow: Boolean, createFragment: () -> Fragment) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            if (addOrShow) {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(if (isEnterCycle) R.anim.bh else R.anim.bt, R.anim.bh)
                        .show(fragment)
                        .commit()
            } else {
                // The hide is delayed, so for 300 ms the outgoing fragment stays under the
                // incoming one while that one animates in.
                controlViewModel.postDelayed(300L) {
                    hideFragment(fragment)
                }
            }
        } else if (addOrShow) {
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(if (isEnterCycle) R.anim.bh else R.anim.bt, R.anim.bh)
                    .add(R.id.layout_container, createFragment(), tag)
                    .commit()
        }
    }

    /**
     * The songs fragment is hidden with no custom animation, while the main fragment gets its own
     * exit animation.
     */
    private fun hideFragment(fragment: Fragment) {
        if (fragment.tag == "music_store_song_fragment") {
            supportFragmentManager.beginTransaction()
                    .hide(fragment)
                    .commit()
        } else {
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.bh, R.anim.bu)
                    .hide(fragment)
                    .commit()
        }
    }

    /**
     * True from an animation's start to its end, which blocks overlapping slides; onDestroy clears
     * it.
     */
    private var animating = false

    /**
     * A call made while a slide is running returns at once, so its finishAction never runs.
     * Entering animates translationY from the screen height down to 0, for example 2000 px to 0 on
     * a 2000 px tall screen; leaving runs the reverse.
     */
    fun slideContainer(isEnterCycle: Boolean, finishAction: () -> Unit) {
        if (animating) {
            return
        }

        (if (isEnterCycle) {
            ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.layout_container), "translationY", UIUtils2.getScreenHeight(this@UgcMusicStoreActivity).toFloat(), 0f)
        } else {
            ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.layout_container), "translationY", 0f, UIUtils2.getScreenHeight(this@UgcMusicStoreActivity).toFloat())
        }
        ).apply {
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animating = true
                    // Entering sets isMainFragment as the slide begins, so the observer puts the
                    // main fragment in place while the container moves; leaving removes the bottom
                    // bar before the slide.
                    if (isEnterCycle)
                        controlViewModel.isMainFragment.value = true
                    else
                        findViewById<FrameLayout>(R.id.root_container).removeView(bottomBarView)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animating = false
                    // The flag is cleared before finishAction runs, so the action may start
                    // another slide.
                    finishAction.invoke()
                }
            })
        }.start()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bh,  R.anim.bh)
    }

    override fun applyImmersionBar() {
        ImmersionBar.with(this)
                ?.statusBarColor(R.color.e6)
                ?.init()
    }

    /**
     * Progress callbacks are ignored; only status changes reach the bottom bar.
     */
    override fun onProgress(currentTime: Long, totalTime: Long) {

    }

    override fun onDestroy() {
        super.onDestroy()
        musicPlayer.removeListener(this)
        animating = false
    }

    override fun onPause() {
        super.onPause()
        // A pause that is not part of finishing leaves playback as it is; the player is stopped
        // only when the activity is going away.
        if (isFinishing) {
            musicPlayer.stop()
        }
    }

    override fun onTimeUpdate(duration: Long, currentTime: Long, load: Long) {
    }

    /**
     * Does nothing when there is no current music. Otherwise it binds the bar, adds it at the
     * bottom of the root with 16 dp side and bottom margins, registers this activity as listener,
     * and marks the bar as owner before play, so the first status updates pass the filter in
     * onStatusChanged.
     */
    private fun addBottomBar() {
        pageViewModel.music?.run {
            val bottomMargin = DimensionUtils.dpToPx(16).toInt()
            MusicBottomBarView(this@UgcMusicStoreActivity).apply {
                val barView = this
                bind(MusicStoreSongItem(music = this@run), ::onClickBottomBar, pageViewModel.needDownload, ::onDeleteBottomBar)
                this@UgcMusicStoreActivity.findViewById<FrameLayout>(R.id.root_container).addView(
                        barView,
                        FrameLayout.LayoutParams(barView.layoutParams).apply {
                            gravity = Gravity.BOTTOM
                            this.setMargins(bottomMargin, 0, bottomMargin, bottomMargin)
                        })
                bottomBarView = this
            }

            musicPlayer.addListener(this@UgcMusicStoreActivity)
            pageViewModel.playPosition = PlayPosition.BOTTOM_BAR
            musicPlayer.play(this)
        }
    }

    /**
     * Playback is paused only when the bar owns it, so a song playing from a list keeps playing
     * after the bar is removed.
     */
    private fun onDeleteBottomBar() {
        findViewById<FrameLayout>(R.id.root_container).removeView(bottomBarView)
        if (pageViewModel.playPosition == PlayPosition.BOTTOM_BAR) {
            musicPlayer.pause()
        }
        pageViewModel.bottomBarHidden = true
        MusicStoreHelper.setBottomBarVisible(false)
    }

    /**
     * Without a network it shows a toast and stops before anything else. Otherwise it resets the
     * song list type, then toggles by status: playing stops, while idle or paused logs a preview
     * event and plays. changeRequestFocus is true only when ownership moves to the bar, for
     * example from a list position to BOTTOM_BAR.
     */
    private fun onClickBottomBar(it: MusicStoreSongItem) {
        if (!CoreUtils.network.isAvailable()) {
            ToastUtils.showMessage(getString(R.string.nw), Toast.LENGTH_SHORT)
            return
        }
        controlViewModel.songListStore.setSongListType(SongListType.NONE)
        it.music.playUrl?.run {
            // This return leaves onClickBottomBar itself, because run is inline, so a URL with no
            // playable source does nothing.
            if (!hasPlayableSource()) return
            when (it.status) {
                MusicStatus.PLAYING -> musicPlayer.stop()
                MusicStatus.IDLE,
                MusicStatus.PAUSE -> {
                    UgcEventUtils.sendEvent(
                            MusicPreviewClickEvent(
                                    ugcParams().getString("publish_type")
                                            ?: "UgcMusicStoreActivity null",
                                    it.music.id.toString(),
                                    "music_lib",
                                    it.music.imprId ?: "",
                                    ugcParams().getString("trace_id")
                                            ?: "UgcMusicStoreActivity null"
                            ),
                            this@UgcMusicStoreActivity)

                    // The previous owner is kept so the play call can tell whether ownership
                    // changed.
                    pageViewModel.lastPlayPosition = pageViewModel.playPosition
                    pageViewModel.playPosition = PlayPosition.BOTTOM_BAR
                    musicPlayer.play(
                            it.music,
                            changeRequestFocus = pageViewModel.lastPlayPosition != pageViewModel.playPosition
                    )
                }
                MusicStatus.ERROR -> ToastUtils.showMessage(getString(R.string.tk), Toast.LENGTH_SHORT)
                else -> {
                }
            }
        }
    }

    /**
     * An IDLE status from any source reaches the bar, so it returns to idle; other statuses reach
     * it only while the bar owns playback.
     */
    override fun onStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {
        BottomBarItemFactory.create(source, status).also {
            if (it.status == MusicStatus.IDLE || pageViewModel.playPosition == PlayPosition.BOTTOM_BAR) {
                bottomBarView?.setMusicStatus(it.status)
            }
        }
    }

    override fun getPageName(): String = "music_store"

    private fun ugcParams() = getPageParams()

    /** Slides the store out, then runs [action], which hands on the store's result. */
    fun closeWithResult(isEnterCycle: Boolean, action: () -> Unit) = slideContainer(isEnterCycle, action)

    /**
     * Shares its body with closeWithResult, so it is subject to the same animating guard, and its
     * action is dropped while a slide runs.
     */
    fun runWhenReady(isEnterCycle: Boolean, action: () -> Unit) = slideContainer(isEnterCycle, action)

    /**
     * Back presses go to whichever fragment isMainFragment names; while that value is still null,
     * back does nothing, because super is not called.
     */
    override fun onBackPressed() {
        controlViewModel.isMainFragment.value?.run {
            if (this) {
                mainFragment.handleBackPressed()
            } else {
                songsFragment.handleBackPressed()
            }
        }
    }

    /**
     * super.onStop still runs, through superOnStop inside dispatchPreDraw.
     */
    override fun onStop() {
        dispatchPreDraw()
    }

    fun superOnStop() {
        super.onStop()
    }

    // Stops the activity, then forces a pre-draw pass while the transition optimizer is active
    private fun dispatchPreDraw() {
        superOnStop()
        // With no context held by the optimizer, the pre-draw pass is skipped.
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (t: Throwable) {
            }
        }
    }
}
