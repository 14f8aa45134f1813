/*
 * Shows a promotional banner that slides up into place, displays a title, runs a countdown and
 * then flips to a "go" image. bindInfo is the single entry point and runs only once: it stores the
 * TabBannerInfo, fetches the activity's FloatingBallViewModel, wires the click listeners, prepares
 * the title and countdown, and starts the slide-in. The countdown begins only after the slide-in
 * animation ends. The private state field makes show and hide run at most once each. The view
 * hides itself when the user taps close, when the banner is tapped, or when the banner's end time
 * is reached, and each hide sets the shared bannerShowState back to false.
 */
package com.ss.android.buzz.home.banner.countdownbanner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.event.TabBannerClickEvent
import com.ss.android.buzz.event.TabBannerShowEvent
import com.ss.android.buzz.event.TabBannerShutEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.banner.BannerTextHelper
import com.ss.android.buzz.home.banner.TextSwitcherHelper
import com.ss.android.buzz.home.banner.event.TabBannerHideEvent
import com.ss.android.buzz.home.banner.floatingball.FloatingBallEvaluator
import com.ss.android.buzz.ug.entrance.TabBannerInfo
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import kotlinx.android.synthetic.main.home_count_down_banner_entrace_view.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import world.social.group.video.share.R

/**
 * Implements CoroutineScope, so the delayed auto-hide and the title alternation run in the
 * coroutine context that ContextScopes gives for the hosting context.
 */
class CountDownBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope {

    companion object {
        @JvmField
        val BANNER_CORNER_RADIUS: Float = 4.dpToPx()
    }

    override val coroutineContext: CoroutineContext = ContextScopes.coroutineContextOf(context)

    /**
     * Passed to EventLogger.addEventParams in the callback of openUrlWithCallback when the banner
     * is tapped.
     */
    val eventParamHelper: EventParamHelper = EventParamHelper(null, "SeckillBannerView")

    /**
     * Starts at INIT and is set to SHOW by show and to HIDE by hide; each of those returns early
     * if the state is already its target, so a second close tap or the auto-hide after a manual
     * close does nothing.
     */
    private var state = State.INIT

    /**
     * Assigned in initData; hide reads it, so the view must be bound before any hide path can run.
     */
    lateinit var floatingBallModel: FloatingBallViewModel

    private lateinit var tabBannerInfo: TabBannerInfo

    /**
     * Makes bindInfo one-shot, so a second call cannot re-register listeners or launch a second
     * auto-hide.
     */
    private var isBound = false

    init {
        View.inflate(context, R.layout.home_count_down_banner_entrace_view, this)
    }

    fun bindInfo(activity: AppCompatActivity, info: TabBannerInfo) {
        if (isBound) {
            return
        }
        isBound = true
        // Must run first, because setupCountDown reads tabBannerInfo and the next lines use
        // floatingBallModel.
        initData(activity, info)
        sendEvent(TabBannerShowEvent("rush", info.eventId), AppContextHolder.getInstance().appContext)
        floatingBallModel.bannerShowState.update(true)
        if (info.bannerBackground != null) {
            seckill_banner_background.hierarchy.roundingParams =
                RoundingParams.fromCornersRadius(BANNER_CORNER_RADIUS)
            ViewCompat.setBackground(seckill_banner_background, info.bannerBackground)
        }
        if (info.goIcon != null) {
            go.setImageDrawable(info.goIcon)
        }
        setListeners(info)
        showTitle(info.title, info.subTitle)
        setupCountDown(info.countDownTime)
        show()
        // Hide the banner once its end time is reached
        launch {
            // Waits for the time left until endTime, for example 10,000 ms if endTime is 10 s
            // after the clock's current time. If endTime has already passed, the value is zero or
            // negative and delay returns at once, so the banner hides right after it appears.
            delay(info.endTime - CountDownClock.currentTime())
            hide("auto hide")
        }
    }

    private fun initData(activity: AppCompatActivity, info: TabBannerInfo) {
        // Keeps the banner hidden while it is being set up; show later switches it to GONE, and
        // then to VISIBLE when the animation starts.
        visibility = View.INVISIBLE
        tabBannerInfo = info
        // ViewModelProviders.of(activity) scopes the model to the activity, so other views in the
        // same activity see the same bannerShowState.
        floatingBallModel = ViewModelProviders.of(activity).get(FloatingBallViewModel::class.java)
    }

    private fun setListeners(info: TabBannerInfo) {
        closeDialog.setOnClickListener {
            sendEvent(TabBannerShutEvent("rush", info.eventId), AppContextHolder.getInstance().appContext)
            // The event id goes into hide's second parameter, which is sent as the subTitle of
            // TabBannerHideEvent.
            hide("click close", info.eventId)
        }
        // Tapping anywhere on the container logs a click, opens info.url, and then hides the
        // banner with its own reason string.
        dialogContainer.setOnClickListener {
            sendEvent(TabBannerClickEvent("rush", info.eventId), AppContextHolder.getInstance().appContext)
            openUrlWithCallback(info.url, context) {
                EventLogger.addEventParams(this, eventParamHelper)
            }
            hide("dialog close", info.eventId)
        }
    }

    private fun show() {
        if (state == State.SHOW) {
            return
        }
        state = State.SHOW
        visibility = View.GONE
        // translationY is in pixels, so the banner starts 86 px below its resting position and
        // slides up to 0 over 200 ms.
        val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 86.0F, 0.0F)
        animator.interpolator = PathInterpolatorCompat.create(0.03F, 0.5F, 0.2F, 0.9F)
        animator.setEvaluator(FloatingBallEvaluator())
        animator.duration = 200L
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                // Starting the countdown here, not in bindInfo, means it only ticks once the
                // banner is fully in place.
                startCountDown()
            }

            override fun onAnimationStart(animator: Animator) {
                this@CountDownBannerView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animator.start()
    }

    /**
     * title is the hide reason and subTitle an optional event id; the auto hide passes no id, so
     * subTitle is the empty default.
     */
    private fun hide(title: String, subTitle: String = "") {
        if (state == State.HIDE) {
            return
        }
        state = State.HIDE
        // Cleared at once, before the slide-out animation, so observers react without waiting 200
        // ms.
        floatingBallModel.bannerShowState.update(false)
        sendEvent(TabBannerHideEvent(title, subTitle), AppContextHolder.getInstance().appContext)
        val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0F, 86.0F)
        animator.interpolator = PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 1.0F)
        animator.setEvaluator(FloatingBallEvaluator())
        animator.duration = 200L
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                this@CountDownBannerView.visibility = View.GONE
                // Resets the countdown only after the view is GONE, so the user never sees it
                // clear.
                stopCountDown()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        animator.start()
    }

    private fun startCountDown() {
        diwali_time_count_down_view.startCountDown()
    }

    private fun stopCountDown() {
        diwali_time_count_down_view.reset()
    }

    /**
     * Removes any earlier children before installing the factory, so every digit switcher the
     * countdown view creates gets bold, centered, 14 sp text in color e6.
     */
    private fun setupCountDown(time: Long) {
        val view = diwali_time_count_down_view
        view.removeAllViews()
        view.setTextSwitcherFactory(object : TimeCountDownView.TextSwitcherFactory {
            override fun createSwitcher(): TextSwitcher {
                val switcher = TextSwitcher(view.context)
                switcher.setFactory(ViewSwitcher.ViewFactory {
                    val textView = TextView(view.context)
                    textView.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    textView.textSize = 14f
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textView.gravity = Gravity.CENTER
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.e6))
                    textView
                })
                return switcher
            }
        })
        // A finished countdown plays the flip animation, while onDirectGo shows the go image at
        // once; start and tick callbacks are left empty.
        view.setCountDownListener(object : TimeCountDownView.CountDownListener {
            override fun onCountDownFinish() {
                flipToGo()
            }

            override fun onDirectGo() {
                showGo()
            }

            override fun onCountDownStart() {
            }

            override fun onTick2(remaining: Long) {
            }
        })
        // The countdown keeps its layout background unless the info provides one.
        if (tabBannerInfo.countDownBackground != null) {
            ViewCompat.setBackground(view, tabBannerInfo.countDownBackground)
        }
        // Called last, after the factory and listener are in place.
        view.setTargetTime(time)
    }

    // Rotates the count down away, then rotates the "go" image in
    private fun flipToGo() {
        val hideAnimator = ObjectAnimator.ofFloat(diwali_time_count_down_view, View.ROTATION_X, 0.0F, 90.0F)
        hideAnimator.duration = 200L
        hideAnimator.interpolator = PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 1.0F)
        hideAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                showGo()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        val showAnimator = ObjectAnimator.ofFloat(go, View.ROTATION_X, -90.0F, 0.0F).setDuration(200L).apply {
            interpolator = PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 1.0F)
        }
        val set = AnimatorSet()
        set.playSequentially(hideAnimator, showAnimator)
        set.start()
    }

    /**
     * Used both at the end of the flip and directly from onDirectGo; it only swaps visibility and
     * leaves both rotations as they are.
     */
    private fun showGo() {
        go.visibility = View.VISIBLE
        diwali_time_count_down_view.visibility = View.INVISIBLE
    }

    private fun showTitle(title: String, subTitle: String) {
        // Uses a 13 dp text size and the switcher's width to choose between alternating the texts
        // and showing them side by side.
        if (BannerTextHelper.shouldUseSwitcher(13.0F, ts_titles.width, title, subTitle)) {
            showSwitcherTitle(title, subTitle)
        } else {
            showStaticTitle(title, subTitle)
        }
    }

    private fun showStaticTitle(title: String, subTitle: String) {
        ts_titles.visibility = View.GONE
        title_group.visibility = View.VISIBLE
        this.title.text = title
        sub_title.text = subTitle
    }

    private fun showSwitcherTitle(title: String, subTitle: String) {
        ts_titles.let {
            it.visibility = View.VISIBLE
            title_group.visibility = View.GONE
            // ViewSwitcher refuses a third child, so the old views must be removed before
            // setFactory adds its two new ones.
            it.removeAllViews()
            it.setFactory { BannerTextHelper.createSwitcherTextView(context) }
            // Styles the first view as a 13 dip bold title in qy and the second as a 12 dip
            // subtitle in r3. setCurrentText puts the title in the first view, setText(subTitle)
            // goes to the second, and setText(title) goes back to the first, so each text keeps
            // its style.
            setupTextSwitcher(ts_titles)
            BannerTextHelper.setSwitcherAnimation(it)
            it.setCurrentText(title)
            // Show the sub title for a while, then switch back to the title
            launch {
                delay(2000L)
                it.setText(subTitle)
                delay(4000L)
                it.setText(title)
            }
        }
    }

    private fun setupTextSwitcher(switcher: TextSwitcher) {
        TextSwitcherHelper.firstTextView(switcher)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F)
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.setTextColor(ContextCompat.getColor(context, R.color.qy))
        }
        TextSwitcherHelper.secondTextView(switcher)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F)
            it.setTextColor(ContextCompat.getColor(context, R.color.r3))
        }
    }

    /**
     * INIT holds only until the first show, since the state is never reset.
     */
    enum class State {
        INIT,
        SHOW,
        HIDE
    }
}
