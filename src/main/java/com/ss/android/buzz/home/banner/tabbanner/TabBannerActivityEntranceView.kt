/*
 * Shows a tab banner entrance inside a ShadowLayout and runs its whole show-and-close sequence.
 * initialize stores the banner data, keeps the view invisible and observes an activity-scoped view
 * model; each true emission calls applyInfo. applyInfo resets the view, binds its listeners, picks
 * how to show the titles, loads the image and slides the view in. A close either runs dismiss
 * (fade children, morph the shadow, wait, then shrink away) or hideWithAnimation (slide down).
 * Both paths end in trackDismiss, which clears show. Timed steps run as coroutines in this view's
 * own scope.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.ViewSwitcher

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.event.TabBannerClickEvent
import com.ss.android.buzz.event.TabBannerShowEvent
import com.ss.android.buzz.event.TabBannerShutEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.banner.BannerTextHelper
import com.ss.android.buzz.home.banner.TextSwitcherHelper
import com.ss.android.buzz.home.banner.event.TabBannerHideEvent
import com.ss.android.buzz.home.banner.floatingball.FloatingBallEvaluator
import com.ss.android.buzz.home.banner.floatingball.FloatingBallManager
import com.ss.android.buzz.settings.IHomeSettings
import com.ss.android.buzz.ug.tabbanner.ShadowConfig
import com.ss.android.buzz.ug.entrance.TabBannerInfo
import com.ss.android.buzz.growth.feedentrance.FeedEntranceInfo
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.base.SSTextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import world.social.group.video.share.R

import kotlin.coroutines.CoroutineContext

class TabBannerActivityEntranceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0,
) : ShadowLayout(context, attributeSet, defAttr),
    CoroutineScope {

    /**
     * Scope obtained from ContextScopes for this view's context; the title switching, the
     * auto-hide delay and the pause after the shadow morph all launch in it.
     */
    override val coroutineContext: CoroutineContext = ContextScopes.getCoroutineContext(context)

    /**
     * Passed to the router callback in ContentClickListener, where EventLogger.appendParams adds
     * it to the opened link.
     */
    val eventParamHelper = EventParamHelper(null, "TabBannerActivityEntranceView")
    /**
     * Set only by initialize; the close listener, dismiss and trackDismiss read it, so calling
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tabBannerInfo: TabBannerInfo

    /**
     * Set only by initialize; dismiss posts to its LiveData fields.
     */
    lateinit var floatingBallViewModel: FloatingBallViewModel

    /**
     * True from applyInfo until trackDismiss or a content click; dismiss and hideWithAnimation
     * return early while it is false, so a second close does nothing.
     */
    var show = false

    init {
        // Inflates the children into this view, so every findViewById below resolves against them.
        View.inflate(context, R.layout.home_tab_banner_entrace_view, this)
    }

    /**
     * 入口view初始化，包括订阅CA自恢复
     */
    fun initialize(activity: AppCompatActivity, bannerEntranceInfo: TabBannerInfo) {
        tabBannerInfo = bannerEntranceInfo
        // Stays hidden until the view model emits true; applyInfo makes it visible again.
        visibility = View.INVISIBLE

        // Scoped to the activity, so every view of that activity that asks for this class shares
        // one instance.
        floatingBallViewModel = ViewModelProviders.of(activity).get(FloatingBallViewModel::class.java)
        // CA自恢复时，重新显示
        floatingBallViewModel.caShowLiveData.observe(activity, Observer<Boolean> { caShow ->
            if (caShow) {
                // Every true emission re-runs applyInfo with the stored info, which re-binds
                // listeners, restarts the animations and sends another show event.
                applyInfo(tabBannerInfo)
            }
        })
    }

    /**
     * The title goes in the switcher's current view at 13 dip bold, and the subtitle in the next
     * view at 12 dip, because setText writes into the next view before showing it.
     */
    private fun styleSwitcherTexts(titleSwitcher: TextSwitcher) {
        TextSwitcherHelper.currentTextView(titleSwitcher)?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(ContextCompat.getColor(this@TabBannerActivityEntranceView.context, R.color.at))
        }
        TextSwitcherHelper.nextTextView(titleSwitcher)?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setTextColor(ContextCompat.getColor(this@TabBannerActivityEntranceView.context, R.color.ar))
        }
    }

    /**
     * Shows one line that swaps between title and subtitle, and hides the static container.
     */
    private fun showSwitchingTitles(title: String, subTitle: String) {
        val titleSwitcher = findViewById<TextSwitcher>(R.id.ts_titles)
        titleSwitcher.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.contentContainer).visibility = View.GONE
        // Clears old children first, since setFactory adds two new views and a ViewSwitcher throws
        // if asked to hold more than two after a re-apply.
        titleSwitcher.removeAllViews()
        titleSwitcher.setFactory(object : ViewSwitcher.ViewFactory {

            override fun makeView(): View {
                return BannerTextHelper.createTitleView(context)
            }
        })

        styleSwitcherTexts(titleSwitcher)
        BannerTextHelper.setupAnimation(titleSwitcher, 400L)
        // setCurrentText sets the title without the 400 ms switch animation.
        titleSwitcher.setCurrentText(title)

        // Runs once with no loop: title at 0 ms, subtitle at 2000 ms, title again at 6000 ms.
        launch {
            delay(2000L)
            titleSwitcher.setText(subTitle)
            delay(4000L)
            titleSwitcher.setText(title)
        }
    }

    /**
     * Shows title and subtitle in separate text views and hides the switcher.
     */
    private fun showStaticTitles(title: String, subtitle: String) {
        findViewById<TextSwitcher>(R.id.ts_titles).visibility = View.GONE
        findViewById<FrameLayout>(R.id.contentContainer).visibility = View.VISIBLE
        findViewById<SSTextView>(R.id.title).text = title
        findViewById<SSTextView>(R.id.subTitle).text = subtitle
    }

    /**
     * Asks BannerTextHelper whether the texts overflow the switcher's current width at size 13; if
     * they do, they take turns in one line, otherwise both are shown at once.
     */
    private fun showTitle(title: String, subtitle: String) {
        val titleSwitcher = findViewById<TextSwitcher>(R.id.ts_titles)
        if (BannerTextHelper.isTextOverflow(13f, titleSwitcher.width, title, subtitle)) {
            showSwitchingTitles(title, subtitle)
        } else {
            showStaticTitles(title, subtitle)
        }
    }

    private fun applyInfo(info: TabBannerInfo) {
        // Resets every property the close animations change: alpha and scale end at 0,
        // translationX at width minus 36 dp, and the four children's alpha at 0. Without this, a
        // re-show after a close would stay invisible.
        visibility = View.VISIBLE
        alpha = 1.0f
        scaleX = 1.0f
        scaleY = 1.0f
        translationX = 0.0f
        findViewById<View>(R.id.closeDialog).alpha = 1.0f
        findViewById<View>(R.id.ts_titles).alpha = 1.0f
        findViewById<View>(R.id.go).alpha = 1.0f
        findViewById<View>(R.id.contentContainer).alpha = 1.0f

        // Both flags are set before any later step, so they are already true while the slide-in
        // plays.
        TabBannerHelper.bannerShown = true
        show = true

        sendEvent(TabBannerShowEvent("normal", info.bannerId), AppContextHolder.getInstance().application)

        // If the me-tab guide config is enabled, the close goes through dismiss, which posts feed
        // entrance data to the view model; otherwise it only slides down.
        findViewById<SimpleImageView>(R.id.closeDialog).setOnClickListener {
            sendEvent(TabBannerShutEvent("normal", tabBannerInfo.bannerId), AppContextHolder.getInstance().application)
            if (SettingsProvider.obtain(IHomeSettings::class).getMeTabGuideConfig().enable) {
                dismiss("click close")
            } else {
                hideWithAnimation("click close")
            }
        }

        showTitle(info.title, info.subTitle)

        // uri is null when the image, its url or the parse result is null; then only the hierarchy
        // gets the same corners and placeholder, so the empty view matches a loaded one.
        val uri = info.image?.url?.let { FrescoUriHelper.parseUri(it) }
        if (uri != null) {
            // The three blocks resize the request to ENTRANCE_SIZE square, add a thumbnail as a
            // low-res request, and set the corners and placeholder on the hierarchy.
            findViewById<FrescoImageView>(R.id.image).loadImage(uri, {
                setResizeOptions(ResizeOptions(ENTRANCE_SIZE, ENTRANCE_SIZE))
            }, {
                this.setLowResImageRequest(info.image?.createThumbImageRequest())
            }, {
                setRoundingParams(RoundingParams.fromCornersRadius(CORNER_RADIUS))
                this.setPlaceholderImage(R.drawable.awl)
            })
        } else {
            findViewById<FrescoImageView>(R.id.image).hierarchy.run {
                this.setRoundingParams(RoundingParams.fromCornersRadius(CORNER_RADIUS))
                this.setPlaceholderImage(R.drawable.awl)
            }
        }

        // A new listener is bound to the current info on every apply.
        findViewById<ConstraintLayout>(R.id.dialogContainer).setOnClickListener(ContentClickListener(this, info))

        animateSlideIn()

        // Auto hide runs only when enabled with a positive delay, taken in milliseconds; if the
        // banner was closed first, show is false and hideWithAnimation just calls its empty
        // callback.
        SettingsProvider.obtain(IHomeSettings::class).getTabBannerConfig().run {
            if (this.autoHideEnabled && this.autoHideDelay > 0) {
                launch {
                    delay(this@run.autoHideDelay)
                    hideWithAnimation("auto hide")
                }
            }
        }

        // Loads the icon that dismiss later passes to the floating ball into the cache ahead of
        // time.
        if (info.floatingBallIcon.isNotEmpty()) {
            ImagePrefetcher.prefetch(info.floatingBallIcon, "TabBannerActivityEntranceView")
        }
    }

    /**
     * trackOnly defaults to true, so the floating ball is tried unless a caller passes false.
     */
    private fun dismiss(eventKey: String, trackOnly: Boolean = true) {
        if (!show) {
            return
        }

        // The fade starts a chain: fade, then shadow morph, then a 200 ms pause, then the shrink.
        fadeOutContent()
        // postValue hands these values to observers on the main thread later; trackDismiss then
        // sets show to false at once, so a repeat close during the chain returns early.
        floatingBallViewModel.showDelayLiveData.postValue(900L)

        val feedEntranceInfo = FeedEntranceInfo(
            1500L,
            tabBannerInfo.floatingBallIcon,
            SettingsProvider.obtain(IHomeSettings::class)
                .getMeTabGuideConfig().guideText
        )

        floatingBallViewModel.feedEntranceLiveData.postValue(feedEntranceInfo)
        trackDismiss(eventKey, trackOnly)
    }

    /**
     * Moves the view up from 73 px below its place to 0 in 200 ms, using FloatingBallEvaluator
     * over the eased fraction.
     */
    private fun animateSlideIn() {
        var interpolator = PathInterpolatorCompat.create(
            0.03f,
            0.5f,
            0.2f,
            0.9f,
        )

        var translationAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 73f, 0f)
        translationAnimator.setEvaluator(FloatingBallEvaluator())
        translationAnimator.duration = 200L
        translationAnimator.interpolator = interpolator
        translationAnimator.start()
    }

    /**
     * Fades the four children together in 100 ms and starts the layout morph when done; a cancel
     * starts nothing more.
     */
    private fun fadeOutContent() {
        var fadeOutAnimator = AnimatorSet()

        var interpolator = PathInterpolatorCompat.create(
            0.2f,
            0.9f,
            0.6f,
            1.0f,
        )

        var closeButtonAlphaAnimator =
            ObjectAnimator.ofFloat(findViewById<View>(R.id.closeDialog), View.ALPHA, 1.0f, 0.0f)

        var titleAlphaFloat = ObjectAnimator.ofFloat(findViewById<View>(R.id.ts_titles), View.ALPHA, 1.0f, 0.0f)

        var goAlphaFloat = ObjectAnimator.ofFloat(findViewById<View>(R.id.go), View.ALPHA, 1.0f, 0.0f)

        var contentAlphaFloat = ObjectAnimator.ofFloat(findViewById<View>(R.id.contentContainer), View.ALPHA, 1.0f, 0.0f)

        fadeOutAnimator.interpolator = interpolator
        fadeOutAnimator.duration = 100L
        fadeOutAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                animateContentLayout()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        fadeOutAnimator.playTogether(closeButtonAlphaAnimator, titleAlphaFloat, goAlphaFloat, contentAlphaFloat)
        fadeOutAnimator.start()
    }

    private fun animateContentLayout() {
        /**
         * 2。 Restore Layout
         */
        var restoreLayoutAnimator = AnimatorSet()

        // The shadow radius is read once here; later changes do not affect the targets.
        val shadowConfig = this.config

        val source = ShadowConfig()
        source.cornerRadius = 0f
        source.offsetLeft = 0f
        source.offsetRight = 0f
        source.offsetTop = 0f
        source.offsetBottom = 0f

        // Each target inset is reduced by the shadow radius. For example, on a 600 px wide view
        // where 90.toPx() gives 180 and shadowRadius is 10, offsetRight becomes 600 - 180 - 10 =
        // 410.
        val target = ShadowConfig()
        target.cornerRadius = 30.toPx().toFloat()
        target.offsetLeft = 30.toPx().toFloat() - shadowConfig.shadowRadius
        target.offsetRight = width.toFloat() - 90.toPx().toFloat() - shadowConfig.shadowRadius
        target.offsetTop = 9.toPx().toFloat() - shadowConfig.shadowRadius
        target.offsetBottom = 5.toPx().toFloat() - shadowConfig.shadowRadius

        var shadowAnimator =
            ObjectAnimator.ofObject(ShadowConfigEvaluator(), source, target)
        shadowAnimator.interpolator =
            PathInterpolatorCompat.create(0f, 0f, 0.3f, 1f)
        // animatedValue is typed Any, so the check keeps any value other than ShadowConfig from
        // reaching setShadowParams; each frame pushes the blended offsets and radius.
        shadowAnimator.addUpdateListener { animation ->
            val config = animation.animatedValue
            if (config is ShadowConfig) {
                setShadowParams(
                    15,
                    config.offsetTop,
                    config.offsetBottom,
                    config.offsetLeft,
                    config.offsetRight,
                    config.cornerRadius
                )
            }
        }
        // When the morph ends, the chain goes on to the pause and then the shrink.
        shadowAnimator.addListener(HideDelayListener(this))
        shadowAnimator.duration = 300L

        // The set holds one animator, so its 300 ms duration is the length of the morph.
        restoreLayoutAnimator.playTogether(shadowAnimator)
        restoreLayoutAnimator.start()
    }

    /**
     * A nested class with an explicit view reference; after the morph it waits 200 ms in the
     * view's scope and then calls the private playHideAnimation.
     */
    class HideDelayListener(val view: TabBannerActivityEntranceView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            view.launch {
                delay(200L)
                view.playHideAnimation(view.context)
            }
        }
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {}
    }

    private fun playHideAnimation(context: Context) {
        val animatorSet = AnimatorSet()

        val interpolator = PathInterpolatorCompat.create(
            0.0f,
            0.0f,
            0.58f,
            1.0f,
        )

        // The pivot is the top-left corner, so scaling to 0 shrinks toward that corner while the
        // view moves right and down. For example, with width 300 and 36.toPx() giving 72,
        // translationX ends at 228.
        pivotX = 0.0f
        pivotY = 0.0f

        val translationXAnimator =
            ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0.0f, (width - 36.toPx()).toFloat())

        translationXAnimator.interpolator = PathInterpolatorCompat.create(0.45f, 0.55f, 0.15f, 1.0f)

        val translationYAnimator =
            ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0f, 74.toPx().toFloat())
        translationYAnimator.interpolator = PathInterpolatorCompat.create(0.61f, 0.14f, 0.15f, 0.4f)

        val alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f)

        alphaAnimator.interpolator = interpolator
        val scaleXAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.0f)

        scaleXAnimator.interpolator = interpolator
        val scaleYAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.0f)
        scaleYAnimator.interpolator = interpolator

        animatorSet.playTogether(translationXAnimator, translationYAnimator, alphaAnimator, scaleXAnimator, scaleYAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Only visibility changes at the end; alpha, scale and translation keep their end
                // values until applyInfo resets them.
                setVisibility(View.GONE)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        animatorSet.setDuration(300L)
        animatorSet.start()
    }

    /**
     * Public close path: slides the view 73 px down in 200 ms, then hides it and runs doOnEnd.
     * When the banner is not shown, doOnEnd runs at once instead.
     */
    fun hideWithAnimation(cause: String,
                          trackOnly: Boolean = true,
                          doOnEnd: () -> Unit = {}) {

        if (!show) {
            doOnEnd()
            return
        }

        var interpolator = PathInterpolatorCompat.create(
            0.03f,
            0.5f,
            0.2f,
            0.9f,
        )

        var translationAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, 73f)
        translationAnimator.setEvaluator(FloatingBallEvaluator())
        translationAnimator.duration = 200L
        translationAnimator.interpolator = interpolator
        translationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                setVisibility(View.GONE)
                doOnEnd()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        translationAnimator.start()

        // Runs right away, not when the animation ends, so show is already false while the view
        // slides out.
        trackDismiss(cause, trackOnly)
    }

    /**
     * Always sends the hide event with the banner id; the floating ball is tried only when
     * trackOnly is true, with eventKey as its reason.
     */
    private fun trackDismiss(eventKey: String, trackOnly: Boolean) {
        show = false

        sendEvent(TabBannerHideEvent(eventKey, tabBannerInfo.bannerId), AppContextHolder.getInstance().application)

        if (trackOnly) {
            FloatingBallManager.tryShowFloatingBall(context, true, eventKey)
        }
    }

    /**
     * On click: sends the click event, opens info.link with the view's event params, tries the
     * floating ball, then hides the view at once with no animation and no hide event.
     */
    class ContentClickListener(private val entranceView: TabBannerActivityEntranceView, private val info: TabBannerInfo) : View.OnClickListener {
        override fun onClick(v: View?) {
            sendEvent(TabBannerClickEvent("normal", info.bannerId), AppContextHolder.getInstance().application)

            info.link.openUrlWithCallback(entranceView.context) {
                EventLogger.appendParams(this, entranceView.eventParamHelper)
            }

            FloatingBallManager.tryShowFloatingBall(entranceView.context, true, "tabbanner_close")

            entranceView.show = false
            entranceView.setVisibility(View.GONE)
        }
    }

    companion object {

        /**
         * Side in pixels for the image resize; the Int type fits ResizeOptions.
         */
        private val ENTRANCE_SIZE = 36.toPx().toInt()

        /**
         * Corner radius used on both image paths, loaded or placeholder.
         */
        private val CORNER_RADIUS = 6.toPx()
    }
}
