/*
 * Shows a full-screen splash ad from SplashCache and counts down its display time. The activity
 * closes when the countdown ends, the image is tapped, or skip is pressed. onCreate inflates the
 * layout, picks the logo and calls setupSplashAd, which loads the model and bitmap, binds the
 * listeners, starts the countdown and logs the show. When the countdown flow completes, finish is
 * scheduled 300 ms later. finish and onEnterAnimationComplete share isFinishPending, so
 * SplashShowEvent goes out once.
 */
package com.bytedance.i18n.ad.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.bytedance.i18n.ad.model.SplashAdModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.uilib.utils.StatusBarUtils
import kotlinx.android.synthetic.main.ad_splash_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import world.social.group.video.share.R

/**
 * This Activity shows a Splash Ad to a user.
 */
class SplashAdActivity : com.ss.android.buzz.base.BuzzAbsActivity(), com.bytedance.i18n.calloflayer.core.page.LayerPage {

    /**
     * Stays null when setupSplashAd returns early for a missing model, so the cancel in onDestroy
     * then does nothing.
     */
    private var countDownJob: kotlinx.coroutines.Job? = null

    /**
     * Copied from the model's showDuration; launchCountDown receives it as whole seconds,
     * truncated.
     */
    private var durationMillis: Long = 0

    /**
     * Starts at -1 until setupSplashAd sets it to the full duration. After that, each tick
     * overwrites it with secondsLeft * 1000, and AdSkipEvent reports it.
     */
    private var remainingMillis: Long = -1

    /**
     * Both click listeners set this before finishing. The countdown's end callback checks it, so
     * SplashDisappearWithoutClickEvent is sent only when the ad timed out on its own.
     */
    private var hasClickedOrSkipped: Boolean = false

    /**
     * Stays true until SplashShowEvent has been dispatched, so the action is never sent twice.
     */
    private var isFinishPending: Boolean = true

    override fun getPageName(): String {
        return "SplashAdActivity"
    }

    /**
     * Runs when the enter transition ends, which is one of the two paths that can dispatch
     * SplashShowEvent.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        dispatchSplashEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownJob?.cancel()
    }

    /**
     * The start time is taken before super.onStart, so it includes the base class's start work.
     */
    override fun onStart() {
        com.ss.android.monitor.SplashMonitor.recordStartTime(System.currentTimeMillis())
        super.onStart()
    }

    /**
     * Dispatches SplashShowEvent at most once. Both onEnterAnimationComplete and finish call
     * this, and the first of them clears isFinishPending.
     */
    private fun dispatchSplashEvent() {
        if (isFinishPending) {
            isFinishPending = false
            com.bytedance.i18n.sdk.actiondispatcher.GlobalActions.dispatch(com.ss.android.buzz.SplashShowEvent())
        }
    }

    /**
     * Dispatching first means a splash closed before its enter animation ended still reports being
     * shown. overridePendingTransition(0, 0) turns off the exit animation.
     */
    override fun finish() {
        dispatchSplashEvent()
        super.finish()
        overridePendingTransition(0, 0)
        com.ss.android.monitor.SplashMonitor.recordFinishTime(System.currentTimeMillis())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed; other keys are left unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * super.onStop is not called here; it is reached only through dispatchPreDrawOnStop calling
     * callSuperOnStop.
     */
    override fun onStop() {
        dispatchPreDrawOnStop(this)
    }

    /**
     * A companion object has no instance to call super on, so this member gives
     * dispatchPreDrawOnStop access to the base onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    private fun setupSplashAd() {
        // The top padding becomes the status bar height so the header sits below the status bar;
        // the other paddings are kept.
        splash_header.visibility = View.VISIBLE
        splash_header.setPadding(
            splash_header.paddingLeft, StatusBarUtils.getStatusBarHeight(this),
            splash_header.paddingRight, splash_header.paddingBottom
        )
        val model = com.bytedance.i18n.ad.SplashCache.getModel()
        // With no cached model, a no-data event is logged and the activity closes before any
        // listener or countdown exists.
        if (model == null) {
            sendEvent(com.bytedance.i18n.ad.splash.SplashStatEvents.SplashActivityNoDataEvent())
            finish()
            return
        }
        com.bytedance.i18n.ad.SplashCache.setId(model.id)
        // The event starts with hit = 1 and is sent only after the bitmap lookup, so a cache miss
        // can still change it to 0.
        val hitCacheEvent =
            com.bytedance.i18n.ad.splash.SplashStatEvents.SplashHitCacheEvent(
                model.id,
                model.cacheKey,
                1
            )
        // On a cache miss, the bitmap is loaded from the model by SplashBitmapLoader.
        val bitmap = com.bytedance.i18n.ad.SplashCache.getBitmap() ?: run {
            hitCacheEvent.hit = 0
            com.bytedance.i18n.ad.image.SplashBitmapLoader.loadBitmap(model)
        }
        sendEvent(hitCacheEvent)
        background_image.setImageBitmap(bitmap)
        // Integer division drops the remainder; for example, a showDuration of 3500 gives 3.
        skip.text = getSkipText(model.showDuration.toInt() / 1000)
        durationMillis = model.showDuration
        remainingMillis = durationMillis
        setLogoVisible(!model.isLogoHidden)
        bindClickListeners(model)
        startCountDown(model)
        sendEvent(
            com.bytedance.i18n.ad.splash.SplashStatEvents.AdShowEvent(
                model.id,
                logExtra = model.logExtra,
                adType = model.adType
            )
        )
    }

    private fun bindClickListeners(model: SplashAdModel) {
        // Tapping the image logs a click, opens the model's target URL through the router, and
        // closes the splash.
        background_image.setOnClickListener {
            hasClickedOrSkipped = true
            sendEvent(
                com.bytedance.i18n.ad.splash.SplashStatEvents.AdClickEvent(
                    model.id,
                    model.showDuration,
                    logExtra = model.logExtra,
                    adType = model.adType
                )
            )
            com.bytedance.i18n.router.openUrlSimple(model.targetUrl)
            finish()
        }
        // remainingMillis holds the value from the latest tick, so it is rounded to whole seconds
        // and is not the exact time left.
        skip.setOnClickListener {
            hasClickedOrSkipped = true
            sendEvent(
                com.bytedance.i18n.ad.splash.SplashStatEvents.AdSkipEvent(
                    model.id,
                    model.showDuration,
                    remainingMillis
                )
            )
            finish()
        }
    }

    /**
     * For a showDuration of 3500, the flow emits 3, 2 and 1 a second apart, setting
     * remainingMillis to 3000, 2000 and 1000. When the flow completes, finish runs 300 ms later.
     * Before that, the disappear event is sent if nobody clicked or skipped.
     */
    private fun startCountDown(model: com.bytedance.i18n.ad.model.SplashAdModel) {
        countDownJob =
            launchCountDown(durationMillis.toInt() / 1000, { secondsLeft ->
                remainingMillis = (secondsLeft * 1000L)
            }, {
                runDelayed(Runnable {
                    if (!hasClickedOrSkipped) {
                        sendEvent(
                            com.bytedance.i18n.ad.splash.SplashStatEvents.SplashDisappearWithoutClickEvent(
                                model.id
                            )
                        )
                    }
                    finish()
                }, 300)
            })
    }

    private fun setLogoVisible(visible: Boolean) {
        if (visible) {
            splash_logo.visibility = View.VISIBLE
        } else {
            splash_logo.visibility = View.GONE
        }
    }

    private fun getSkipText(seconds: Int): String {
        return resources.getString(R.string.splash_ad_skip)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.ss.android.monitor.SplashMonitor.recordCreateTime(System.currentTimeMillis())
        com.bytedance.lego.init.LegoInit.attach(this)
        com.bytedance.lego.init.LegoInit.startPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_ONCREATE2SUPER)
        com.bytedance.lego.init.LegoInit.endPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_ONCREATE2SUPER)
        super.onCreate(savedInstanceState)
        com.bytedance.lego.init.LegoInit.startPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_SUPER2ONCREATEEND)
        com.bytedance.lego.init.LegoInit.endPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_SUPER2ONCREATEEND)

        setContentView(R.layout.ad_splash_layout)

        // The logo drawable depends on the setting fetched from ClassRegistry; setLogoVisible may
        // still hide it later based on the model.
        if (com.bytedance.i18n.di.ClassRegistry.require(com.ss.android.buzz.regiongate.BuzzSettingsKey::class.java, 183, 2).isEnabled) {
            splash_logo.setImageResource(R.drawable.gl)
        } else {
            splash_logo.setImageResource(R.drawable.gk)
        }

        setupSplashAd()
    }

    override fun onResume() {
        com.bytedance.lego.init.LegoInit.startPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_ONRESUME2SUPER)
        com.bytedance.lego.init.LegoInit.endPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_ONRESUME2SUPER)
        super.onResume()
        com.bytedance.lego.init.LegoInit.startPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_SUPER2ONRESUMEEND)
        com.bytedance.lego.init.LegoInit.endPeriod(com.bytedance.lego.init.model.InitPeriod.SPLASH_SUPER2ONRESUMEEND)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.co))
    }

    /**
     * Emits total down to 1 with a one-second delay after each value, so the flow lasts about
     * total seconds. A total of 0 emits nothing and completes at once, which still triggers
     * onFinish.
     */
    private fun launchCountDown(
        total: Int,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope = CoroutineScope(com.bytedance.i18n.sdk.core.thread.ThreadPools.mainDispatcher())
    ): Job {
        // The last flowOn moves onTick and onFinish onto the main dispatcher; only
        // collection runs in scope. onCompletion also fires on cancellation, including the cancel
        // in onDestroy.
        return flow {
            for (i in total downTo 1) {
                emit(i)
                delay(1000)
            }
        }
            .flowOn(com.bytedance.i18n.sdk.core.thread.ThreadPools.backgroundDispatcher())
            .onCompletion { onFinish() }
            .onEach(onTick)
            .flowOn(com.bytedance.i18n.sdk.core.thread.ThreadPools.mainDispatcher())
            .launchIn(scope)
    }

    companion object {
        /**
         * Runs the activity's own onStop, then forces a pre-draw pass on the decor view.
         */
        @JvmStatic
        fun dispatchPreDrawOnStop(activity: SplashAdActivity) {
            activity.callSuperOnStop()
            // If EnterTransitionCrashOptimizer has no context, the pre-draw pass is skipped, but
            // super.onStop has already run.
            if (com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }

            try {
                // The pre-draw pass is forced only on Lollipop and later.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                }
            } catch (t: Throwable) {
                // Best effort; failures are ignored.
            }
        }
    }
}
