/*
 * Shows a small promotional ball pinned to the edge of either the feed or the profile page, and
 * moves it between hidden, collapsed (slid mostly off-edge) and expanded positions. A host must
 * call attachToActivity before show: attachToActivity picks the scene from fromPage, loads the
 * profile config, fetches the shared FloatingBallViewModel, and wires LiveData observers and click
 * listeners. The field state drives every transition: an entrance starts only from HIDE, a tap
 * expands from COLLAPSE or opens the landing URL from EXPAND, and collapse and expand check it
 * before animating. Scroll, tab-visibility and show LiveData on the model, plus a visibility
 * LiveData from PolarisFeedService, collapse, re-show or fade out the ball. Checks that fail
 * inside the entrance coroutines throw, and the private handlers only log the exception.
 */
package com.ss.android.buzz.home.banner.floatingball

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.home.api.settings.FloatingBallConfig
import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.dimension.floatDpToPx
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.growth.feedentrance.FeedEntranceInfo
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.buzz.home.banner.event.FloatingBallCloseEvent
import com.ss.android.buzz.home.banner.event.FloatingBallClickEvent
import com.ss.android.buzz.home.banner.event.FloatingBallExposeEvent
import com.ss.android.buzz.home.banner.event.FloatingBallShowEvent
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.settings.IHomeLaunchSettings
import com.ss.android.buzz.settings.IHomeSettings
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.JsonUtils2
import world.social.group.video.share.R
import java.lang.ref.WeakReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatingBallView : LinearLayout, CoroutineScope {

    /**
     * Coroutines launched without an explicit context run on the main thread within the scope
     * obtained from the view's context.
     */
    override val coroutineContext: CoroutineContext =
        ContextScopes.get(context) + ThreadPools.main()

    /**
     * Set to true when an animated feed entrance was aborted because the feed tab was hidden.
     * FeedVisibilityObserver uses it to retry the entrance once the tab shows again.
     */
    private var feedTabHidden = false
    private var homeTabHidden = false
    /**
     * Assigned in attachToActivity, so any use before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var floatingBallModel: FloatingBallViewModel
    /**
     * Weak, so the view does not keep the activity alive. destroy uses it as the lifecycle owner
     * whose observers it removes.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * Parsed once in attachToActivity and returned by floatingBallConfig only in ProfileScene.
     */
    private lateinit var profileFloatingBallConfig: FloatingBallConfig
    /**
     * Starts at HIDE, so the first entrance passes the HIDE checks in showWithAnimation and
     * showWithoutAnimation.
     */
    private var state = State.HIDE
    /**
     * Handed to EventLogger.fillParams when the landing URL is opened from the expanded ball.
     */
    private val statisticsHelper = EventParamHelper(null, "DiwaliFeedEntranceView")
    /**
     * "profile" selects ProfileScene; any other value, including the initial empty string, selects
     * FeedScene.
     */
    private var fromPage = ""
    /**
     * While false (the auto-show window after the entrance animation), scroll events do not
     * collapse the ball. collapse sets it back to true.
     */
    private var isAutoCollapsed = true

    val image: FrescoImageView by lazy {
        findViewById(R.id.image)
    }

    val close: ImageView by lazy {
        findViewById(R.id.close)
    }

    /**
     * A true value fades the ball out and destroys it in either scene; see visibleObserver.
     */
    private val visibleLiveData: LiveData<Boolean> =
        ClassRegistry.require(PolarisFeedService::class.java, 207, 2).visibleLiveData

    /**
     * Recomputed on each read from fromPage, so every scene check follows the latest
     * attachToActivity call.
     */
    private val floatingBallScene: FloatingBallScene
        get() = when (fromPage) {
            "profile" -> ProfileScene
            else -> FeedScene
        }

    /**
     * Position value sent with the show and click events: "feed" for FeedScene, "homepage" for
     * ProfileScene.
     */
    private val positionParamValue
        get() = when (floatingBallScene) {
            FeedScene -> "feed"
            ProfileScene -> "homepage"
        }

    /**
     * Has no scene or state check, so it also fires after the ball is already destroyed.
     */
    private val visibleObserver = Observer<Boolean> {
        if (it == true) {
            fadeOutAndDestroy()
        }
    }

    /**
     * Usual path: HIDE, then SHOW_START during the entrance animation, then EXPAND, then COLLAPSE
     * after showDelayTime. Taps toggle between COLLAPSE and EXPAND, and DESTROYED is set by
     * destroy.
     */
    enum class State {
        HIDE,
        COLLAPSE,
        SHOW_START,
        EXPAND,
        DESTROYED
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates the layout into this LinearLayout; the lazy image and close views are looked up
        // from it on first access.
        View.inflate(context, R.layout.home_ug_diwali_feed_entrance_view, this)
    }

    /**
     * ballWidthPx (48) is the collapsed horizontal offset and is passed through floatDpToPx when
     * applied directly. imageSizePx is 80 dp converted to pixels and is used as the square decode
     * size in loadImage.
     */
    companion object {
        val ballWidthPx: Float
        val imageSizePx: Int
        init {
            ballWidthPx = 48f
            imageSizePx = dpToPx(80).toInt()
        }
    }

    /**
     * Registered on feedTabVisibleLiveData; it reacts only in FeedScene.
     */
    private inner class FeedVisibilityObserver : Observer<Boolean> {
        override fun onChanged(it: Boolean) {
            handleVisibility(it)
        }

        fun handleVisibility(it: Boolean) {
            when (floatingBallScene) {
                ProfileScene -> {
                }
                FeedScene -> {
                    // Retries only when an earlier entrance failed for a hidden tab. The state was
                    // left at HIDE in that case, so the retried showWithAnimation can pass
                    // ensureHidden. The 500 ms delay lets the tab settle, and no expose event is
                    // sent again.
                    if (it && feedTabHidden) {
                        launch {
                            delay(500)
                            show(true, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of FeedVisibilityObserver for the profile scene, driven by homeTabVisibleLiveData and
     * homeTabHidden.
     */
    private inner class HomeVisibilityObserver : Observer<Boolean> {
        override fun onChanged(it: Boolean) {
            handleVisibility(it)
        }

        fun handleVisibility(it: Boolean) {
            when (floatingBallScene) {
                ProfileScene -> {
                    if (it && homeTabHidden) {
                        launch {
                            delay(500L)
                            show(true, false)
                        }
                    }
                }
                FeedScene -> {
                }
            }
        }
    }

    /**
     * Places the ball straight in its collapsed position, skipping the tab-visibility check and
     * the FloatingBallManager bookkeeping done by the animated path.
     */
    private fun showWithoutAnimation() {
        launch(ShowWithoutAnimationExceptionHandler()) {
            // The thrown exception goes to ShowWithoutAnimationExceptionHandler, which logs it, so
            // a second show call just ends here.
            if (state != State.HIDE) {
                throw Exception("view state is not correct")
            }

            sendEvent(
                FloatingBallShowEvent(
                    fromPage,
                    floatingBallConfig.floatingBallId,
                    floatingBallConfig.landingUrl,
                    floatingBallConfig.text,
                    positionParamValue
                ),
                AppContextHolder.getInstance().getContext()
            )

            visibility = View.VISIBLE
            translationY = dpToPx(-16)
            // Profile balls are pushed right by +48 and feed balls left by -48, the same
            // destination that collapse uses.
            translationX = floatDpToPx(
                if (floatingBallScene == ProfileScene) ballWidthPx else -ballWidthPx
            )
            state = State.COLLAPSE
        }
    }

    /**
     * Hides the view first so nothing shows until the state and tab checks pass. It then records
     * the animated show, reports it, and plays a 200 ms rise and fade-in that ends in EXPAND.
     */
    private fun showWithAnimation() {
        visibility = View.GONE
        launch(ShowAnimationExceptionHandler()) {
            // Any throw in this coroutine is caught and logged by ShowAnimationExceptionHandler,
            // leaving the view GONE and the state unchanged.
            ensureHidden()

            // check if the tab is visible
            when (floatingBallScene) {
                // The hidden flag is set before throwing so that HomeVisibilityObserver or
                // FeedVisibilityObserver can retry later. The state is still HIDE at that point.
                ProfileScene -> {
                    if (floatingBallModel.homeTabVisibleLiveData.value == true) {
                        homeTabHidden = false
                    } else {
                        homeTabHidden = true
                        throw Exception("home tab not visible")
                    }
                }
                FeedScene -> {
                    if (floatingBallModel.feedTabVisibleLiveData.value == true) {
                        feedTabHidden = false
                    } else {
                        feedTabHidden = true
                        throw Exception("home tab not visible")
                    }
                }
            }
            // Reads, updates and writes back the per-scene ball state so FloatingBallManager knows
            // this scene has had its animated entrance.
            val ballState = FloatingBallManager.getBallState(floatingBallScene)
            ballState.markShownWithAnimation()
            FloatingBallManager.setBallState(floatingBallScene, ballState)

            sendEvent(
                FloatingBallShowEvent(
                    fromPage,
                    floatingBallConfig.floatingBallId,
                    floatingBallConfig.landingUrl,
                    floatingBallConfig.text,
                    positionParamValue
                ),
                AppContextHolder.getInstance().getContext()
            )

            // animation section
            visibility = View.VISIBLE
            // SHOW_START is neither COLLAPSE nor EXPAND, so taps during the entrance fall into the
            // click listener's logging branch, and collapse or expand are no-ops.
            state = State.SHOW_START

            val set = AnimatorSet()

            // Cubic curve with control points (0,0) and (0.58,1), an ease-out that the collapse,
            // expand and fade animations also use.
            val interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
            val translationY = ObjectAnimator.ofFloat(
                this@FloatingBallView, View.TRANSLATION_Y, 0f,
                -16f
            )
            translationY.setEvaluator(
                FloatingBallEvaluator()
            )
            translationY.duration = 200
            translationY.interpolator = interpolator

            val alpha =
                ObjectAnimator.ofFloat(this@FloatingBallView, View.ALPHA, 0f, 1f)
            alpha.duration = 200
            alpha.interpolator = interpolator

            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // After the entrance, the ball stays expanded for showDelayTime, during which
                // scrolling cannot collapse it. It then auto-collapses, unless a tap or a scroll
                // has already moved the state off EXPAND, in which case collapse returns early.
                override fun onAnimationEnd(animation: Animator?) {
                    // Launched in a separate main-thread scope, not in this view's coroutine
                    // scope.
                    CoroutineScope(ThreadPools.main()).launch {
                        isAutoCollapsed = false
                        state = State.EXPAND
                        delay(floatingBallConfig.showDelayTime)
                        collapse() // auto collapse
                        isAutoCollapsed = true
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })

            set.playTogether(
                translationY,
                alpha
            )
            set.start()
        }
    }

    /**
     * Throws instead of returning, so the calling coroutine stops and its exception handler logs
     * the failure.
     */
    private fun ensureHidden() {
        if (state != State.HIDE) {
            throw Exception("view state is not valid")
        }
    }

    /**
     * Must run after floatingBallModel and the config are set, because loadImage reads
     * floatingBallConfig for the current scene.
     */
    private fun bindClickListeners() {
        image.setOnClickListener(ImageClickListener(this))
        loadImage()
        close.setOnClickListener(CloseClickListener(this))
    }

    /**
     * Debounced with the default interval, so rapid repeated taps count once.
     */
    private inner class ImageClickListener(private val ballView: FloatingBallView) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            // COLLAPSE expands the ball and EXPAND opens the landing page. Any other state (HIDE,
            // SHOW_START, DESTROYED) is only logged.
            when (ballView.state) {
                State.COLLAPSE -> {
                    sendEvent(
                        FloatingBallClickEvent(
                            "expand",
                            floatingBallConfig.floatingBallId,
                            floatingBallConfig.landingUrl,
                            floatingBallConfig.text,
                            positionParamValue
                        ),
                        AppContextHolder.getInstance().getContext()
                    )
                    expand()
                }
                State.EXPAND -> {
                    // The callback fills logging params from statisticsHelper into the route. One
                    // second later the ball snaps back to collapsed without animation, and the
                    // collapse does nothing if the state has already changed.
                    openUrlWithCallback(
                        floatingBallConfig.landingUrl,
                        context
                    ) {
                        EventLogger.fillParams(this, statisticsHelper)
                    }
                    launch(ThreadPools.main()) {
                        delay(1000)
                        collapse(false)
                    }

                    sendEvent(
                        FloatingBallClickEvent(
                            "open",
                            floatingBallConfig.floatingBallId,
                            floatingBallConfig.landingUrl,
                            floatingBallConfig.text,
                            positionParamValue
                        ),
                        AppContextHolder.getInstance().getContext()
                    )
                }
                else -> {
                    // Unexpected taps are logged rather than thrown, so the click handler never
                    // crashes the UI.
                    CoreUtils.LOG_TAG.logException(
                        Exception("illegale state ${ballView.state.name}")
                    )
                }
            }
        }
    }

    /**
     * Picks the exit animation, reports the close, then marks the current scene as not showable
     * again today through FloatingBallManager.
     */
    private inner class CloseClickListener(private val ballView: FloatingBallView) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v ?: return

            // with the me tab guide enabled, the feed ball flies to the me tab, else it fades out
            if (obtainSettings<IHomeSettings>().meTabGuideConfig.enabled &&
                ballView.floatingBallScene == FeedScene
            ) {
                // animateToProfile acts only in EXPAND; in any other state this branch plays no
                // animation, while the event and the canShowToday update below still run.
                animateToProfile()
            } else {
                fadeOutAndDestroy()
            }
            sendEvent(
                FloatingBallCloseEvent(),
                AppContextHolder.getInstance().getContext()
            )

            val ballState = FloatingBallManager.getBallState(ballView.floatingBallScene)
            ballState.setCanShowToday(false)
            FloatingBallManager.setBallState(ballView.floatingBallScene, ballState)
        }
    }

    /**
     * Does nothing unless expanded. Example in FeedScene: translationX animates from 0 to -48 over
     * 300 ms while the close button fades out in 100 ms. With animated = false, translationX is
     * set at once to floatDpToPx(-48).
     */
    private fun collapse(animated: Boolean = true) {
        if (state != State.EXPAND) {
            return
        }
        state = State.COLLAPSE
        // Re-enables scroll-driven collapsing once the auto-show window is over.
        isAutoCollapsed = true
        val destination = if (floatingBallScene == ProfileScene) ballWidthPx else -ballWidthPx

        if (animated) {
            val set = AnimatorSet()
            val interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
            val translationX = ObjectAnimator
                .ofFloat(
                    this,
                    View.TRANSLATION_X,
                    0f,
                    destination
                )
            translationX.setEvaluator(
                FloatingBallEvaluator()
            )
            translationX.duration = 300
            translationX.interpolator = interpolator
            val alpha = ObjectAnimator.ofFloat(
                close,
                View.ALPHA,
                1f,
                0f
            )
            alpha.duration = 100
            alpha.interpolator = interpolator
            set.playTogether(
                translationX,
                alpha
            )
            set.start()
        } else {
            // Used after the landing URL opens, so the ball is already collapsed when the user
            // returns.
            translationX = floatDpToPx(destination)
        }
    }

    /**
     * Reverse of collapse, and only from COLLAPSE. The ball slides from its ±48 offset back to 0
     * over 300 ms while the close button fades in over 100 ms.
     */
    private fun expand() {
        if (state != State.COLLAPSE) {
            return
        }
        val origin = if (floatingBallScene == ProfileScene) ballWidthPx else -ballWidthPx
        state = State.EXPAND
        val set = AnimatorSet()

        val interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
        val translationX = ObjectAnimator
            .ofFloat(
                this,
                View.TRANSLATION_X,
                origin,
                0f
            )
        translationX.setEvaluator(
            FloatingBallEvaluator()
        )
        translationX.duration = 300
        translationX.interpolator = interpolator
        val alpha = ObjectAnimator.ofFloat(
            close,
            View.ALPHA,
            0f,
            1f
        )
        alpha.duration = 100
        alpha.interpolator = interpolator
        set.playTogether(
            translationX,
            alpha
        )
        set.start()
    }

    /**
     * Fades the whole ball out over 200 ms and sets it GONE when the fade ends.
     */
    private fun fadeOutAndDestroy() {
        val set = AnimatorSet()
        val interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
        val alpha = ObjectAnimator.ofFloat(
            this,
            View.ALPHA,
            1f,
            0f
        )
        alpha.interpolator = interpolator
        alpha.duration = 200
        set.playTogether(
            alpha
        )
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                this@FloatingBallView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        set.start()
        // Runs right after start, so the state is DESTROYED and the observers are removed while
        // the fade is still playing.
        destroy()
    }

    /**
     * Profile uses the config parsed from CallOfLayerConfig at attach time. Feed reads the home
     * launch settings on every access, so it always reflects the current settings.
     */
    private val floatingBallConfig: FloatingBallConfig
        get() {
            return if (floatingBallScene == ProfileScene) {
                profileFloatingBallConfig
            } else {
                obtainSettings<IHomeLaunchSettings>().floatingBallConfig
            }
        }

    /**
     * Builds the profile config from the business-data JSON of layer entry 367, using that entry's
     * string value as the text. Missing JSON keys fall back to the opt* defaults: false, an empty
     * string, or 0.
     */
    private fun loadFloatingBallConfig(): FloatingBallConfig {
        val funcDesc = CallOfLayerConfig.getStringValue(367) ?: ""
        val calloflayerRes = CallOfLayerConfig.getBean(367)
        val jsonStr = calloflayerRes?.businessData
        val calloflayerRawJson = if (jsonStr != null) JsonUtils2.toJsonObject(jsonStr) else null
        // With no business data or unparsable JSON, a default FloatingBallConfig is returned, so
        // profileFloatingBallConfig is always initialized after attachToActivity.
        return if (calloflayerRawJson != null) {
            FloatingBallConfig().apply {
                enableProfileEntrance = calloflayerRawJson.optBoolean("enable_profile_entrance")
                imageUrl = calloflayerRawJson.optString("image_url")
                landingUrl = calloflayerRawJson.optString("landing_url")
                showDelayTime = calloflayerRawJson.optLong("show_delay_time")
                autoHideTime = calloflayerRawJson.optLong("auto_hide_time")
                floatingBallId = calloflayerRawJson.optString("floating_ball_id")
                text = funcDesc
            }
        } else {
            FloatingBallConfig()
        }
    }

    /**
     * Detaches the model observers, using the activity as the owner, if the activity is still
     * alive. immersiveLiveData and visibleLiveData keep their observers.
     */
    private fun destroy() {
        state = State.DESTROYED
        activityRef?.get()?.also {
            with(floatingBallModel) {
                // removeObservers(owner) drops every observer registered with that lifecycle owner
                // on these LiveData, including the visibility observers this view registered.
                profileScrollLiveData.removeObservers(it)
                feedScrollLiveData.removeObservers(it)
                feedTabVisibleLiveData.removeObservers(it)
                showLiveData.removeObservers(it)
                homeTabVisibleLiveData.removeObservers(it)
            }
        }
    }

    /**
     * Profile loads the configured image URL, and feed loads the image path cached by
     * FloatingBallManager. Both decode at imageSizePx square, and an empty source clears the
     * drawable.
     */
    private fun loadImage() {
        when (floatingBallScene) {
            ProfileScene -> {
                if (floatingBallConfig.imageUrl.isNotEmpty()) {
                    image.bindImage(
                        FrescoUriHelper.toUri(floatingBallConfig.imageUrl)
                    ) {
                        setResizeOptions(ResizeOptions(imageSizePx, imageSizePx))
                    }
                } else {
                    image.setImageDrawable(null)
                }
            }
            FeedScene -> {
                if (FloatingBallManager.getCachedBallImagePath().isNotEmpty()) {
                    image.bindImage(
                        FrescoUriHelper.toUri(FloatingBallManager.getCachedBallImagePath())
                    ) {
                        setResizeOptions(ResizeOptions(imageSizePx, imageSizePx))
                    }
                } else {
                    image.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Feed exit when the me-tab guide is enabled: the ball flies toward the top-right area while
     * shrinking and fading. Afterward the model gets the entrance info that the guide shows.
     */
    private fun animateToProfile() {
        if (state != State.EXPAND) {
            return
        }
        launch {
            // Posts the 400 ms duration, matching set.duration below, to the model before the
            // animation starts.
            floatingBallModel.profileAnimationDuration.value = 400L

            val set = AnimatorSet()
            val interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)

            // Scaling around the top-left corner keeps that corner on the flight path as the ball
            // shrinks to nothing.
            pivotX = 0f
            pivotY = 0f

            // Moves from 0 to the screen width minus 36 dp, so the ball ends near the right edge.
            val translationX = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.TRANSLATION_X,
                0f,
                ViewUtils.getScreenWidth(context) - dpToPx(36)
            )
            translationX.interpolator = PathInterpolatorCompat.create(0.45f, 0.55f, 0.15f, 1f)

            val translationY = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.TRANSLATION_Y,
                dpToPx(-16),
                dpToPx(94)
            )
            // X and Y use different curves, so the ball follows a curved path. Y runs from -16 dp,
            // the shown offset, down to 94 dp.
            translationY.interpolator = PathInterpolatorCompat.create(0.61f, 0.14f, 0.15f, 0.4f)

            val alpha = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.ALPHA,
                1f,
                0f
            )
            alpha.interpolator = interpolator

            val scaleX = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.SCALE_X,
                1f,
                0f
            )
            scaleX.interpolator = interpolator

            val scaleY = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.SCALE_Y,
                1f,
                0f
            )
            scaleY.interpolator = interpolator

            // The set's duration overrides each child's, so all five animations last 400 ms.
            set.duration = 400
            set.playTogether(
                translationX,
                translationY,
                alpha,
                scaleX,
                scaleY
            )

            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    this@FloatingBallView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            set.start()

            // The state becomes DESTROYED as soon as the animation starts, so later taps and
            // scroll events are ignored.
            destroy()

            // entranceImageUrl was prefetched in show, so the entrance can display it without a
            // fresh download.
            val feedEntranceInfo = FeedEntranceInfo(
                1000L,
                floatingBallConfig.entranceImageUrl,
                obtainSettings<IHomeSettings>().meTabGuideConfig.text
            )
            floatingBallModel.feedEntranceInfo.value = feedEntranceInfo
        }
    }

    /**
     * Every observer is bound to the activity's lifecycle and keeps the ball in step with page
     * state; most of them check the scene first.
     */
    private fun bindObservers(activity: AppCompatActivity) {
        with(floatingBallModel) {
            immersiveLiveData.observe(activity, Observer { isScrollToImmersive ->
                when (floatingBallScene) {
                    FeedScene -> {
                        // Hides the feed ball while the feed is in immersive mode and restores it
                        // afterward, whatever the current state is.
                        visibility = if (isScrollToImmersive) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                    ProfileScene -> {
                    }
                }
            })
            feedScrollLiveData.observe(
                activity,
                Observer { isScroll ->
                    if (floatingBallScene != FeedScene || !isScroll) {
                        return@Observer
                    }

                    // Collapses on scroll only outside the auto-show window. collapse itself still
                    // requires EXPAND.
                    if (isAutoCollapsed) {
                        collapse()
                    }
                }
            )
            profileScrollLiveData.observe(
                activity,
                Observer { isScroll ->
                    if (floatingBallScene != ProfileScene || !isScroll) {
                        return@Observer
                    }

                    if (isAutoCollapsed) {
                        collapse()
                    }
                }
            )
            // In the feed scene a true value fades the ball out. The DESTROYED check prevents a
            // second fade and destroy.
            showLiveData.observe(activity, Observer { isShow ->
                if (floatingBallScene != FeedScene || !isShow) {
                    return@Observer
                }
                if (state != State.DESTROYED) {
                    fadeOutAndDestroy()
                }
            })
            feedTabVisibleLiveData.observe(activity, FeedVisibilityObserver())
            homeTabVisibleLiveData.observe(activity, HomeVisibilityObserver())
        }
        // Registered outside the model block, so destroy does not remove it.
        visibleLiveData.observe(activity, visibleObserver)
    }

    /**
     * Must be called before show. fromPage is stored first because the config, image and observers
     * all branch on the scene derived from it.
     */
    fun attachToActivity(
        activity: AppCompatActivity,
        fromPage: String
    ) {
        this.fromPage = fromPage
        profileFloatingBallConfig = loadFloatingBallConfig()
        floatingBallModel = ViewModelProviders.of(activity).get(
            FloatingBallViewModel::class.java
        )
        bindObservers(activity)
        // Stored after the observers are bound; destroy reads it to remove them.
        activityRef = WeakReference(activity)
        bindClickListeners()
    }

    /**
     * Entry point for displaying the ball. animated chooses the entrance path, and reportExpose
     * controls whether an expose event is sent first.
     */
    fun show(animated: Boolean, reportExpose: Boolean) {
        // Profile always proceeds. Feed proceeds only while showLiveData is false or unset; for
        // example, feed with showLiveData true goes straight to destroy without any event.
        if ((floatingBallScene != FeedScene) || (floatingBallModel.showLiveData.value != true)) {
            if (reportExpose) {
                sendEvent(
                    FloatingBallExposeEvent(fromPage),
                    AppContextHolder.getInstance().getContext()
                )
            }
            if (animated) {
                showWithAnimation()
            } else {
                showWithoutAnimation()
            }
            // Warms the image cache for the entrance image that animateToProfile later hands to
            // the model.
            if (floatingBallConfig.entranceImageUrl.isNotEmpty()) {
                ImagePrefetcher.prefetch(
                    floatingBallConfig.entranceImageUrl
                )
            }
        } else {
            destroy()
        }
    }

    /**
     * Logs failures from the animated entrance coroutine, such as a state that is not HIDE or a
     * hidden tab, instead of letting them crash.
     */
    private class ShowAnimationExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CoreUtils.LOG_TAG.logException(exception)
        }
    }

    /**
     * Same logging for the instant entrance, where the only thrown case is a state other than
     * HIDE.
     */
    private class ShowWithoutAnimationExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CoreUtils.LOG_TAG.logException(exception)
        }
    }
}
