/*
 * Shows a swipe hint. The view fades in, a finger image slides right twice, and a rounded bar
 * shading from transparent to white is drawn trailing the finger. After that the view fades out
 * and is hidden. On each frame a finger animation computes a bar length and passes it to
 * updateBounds, which stores the bar edges in fields and invalidates the view so that onDraw
 * paints the bar from them. startGuide keeps the running set in guideAnimator so that a touch can
 * cancel it and hide the view at once.
 */
package com.ss.android.buzz.home.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.sdk.core.utils.CoreUtils2.DimensionUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import world.social.group.video.share.R

class BuzzSwitchFeedGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Held so onTouchEvent can cancel the sequence; it is null until startGuide runs.
     */
    private var guideAnimator: AnimatorSet? = null
    /**
     * Bar edges in this view's pixels, written by updateBounds and read by drawGuideTrack. They
     * are all zero until the first frame, which gives an empty bar.
     */
    private var gradientLeft = 0f
    private var gradientRight = 0f
    private var gradientTop = 0f
    private var gradientBottom = 0f
    private val trackBounds: RectF = RectF()
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Bar colours from left to right: fully transparent into opaque white.
     */
    private val startColor = 0x00000000
    private val endColor = 0xffffffff.toInt()
    /**
     * Bar length at the start and end of each pass. A finger translation t maps linearly into this
     * range.
     */
    private val startX = DimensionUtils.dpToPx(32).toInt()
    private val endX = DimensionUtils.dpToPx(96).toInt()
    private val cornerRadius = DimensionUtils.dpToPx(10).toInt()
    private val fingerStartX = DimensionUtils.dpToPx(80)
    /**
     * End translation of the finger in pixels: the screen width less 48dp and 93dp. At density 1
     * on a 360-pixel-wide screen this is 360 - 48 - 93 = 219.
     */
    private val trackWidth = UIUtils2.getScreenWidth(context) - DimensionUtils.dpToPx(48) - DimensionUtils.dpToPx(93)

    init {
        inflate(context, R.layout.home_switch_feed_guide_layout, this)
    }

    /**
     * Fades alpha from 1 to 0 over 300 ms and sets GONE whether the fade ends or is cancelled.
     */
    private fun fadeOutAndHide() {
        val animator = ObjectAnimator().apply {
            target = this@BuzzSwitchFeedGuideView
            duration = 300L
            setFloatValues(1f, 0f)
            propertyName = "alpha"
        }
        animator.doOnCancel {
            visibility = View.GONE
        }
        animator.doOnEnd {
            visibility = View.GONE
        }
        animator.start()
    }


    private fun getLinearGradientColors(): IntArray {
        return intArrayOf(startColor, endColor)
    }

    /**
     * Plays a 300 ms fade-in, then two 1000 ms finger passes, the second delayed by 500 ms, one
     * after another.
     */
    fun startGuide() {
        val guideAlphaAnimator = ObjectAnimator().apply {
            target = this@BuzzSwitchFeedGuideView
            duration = 300L
            setFloatValues(0f, 1f)
            propertyName = "alpha"
        }

        val oneAnimator = createFingerAnimator(startDelay = 0L)
        val twoAnimator = createFingerAnimator(startDelay = 500L)

        val set = AnimatorSet().apply {
            // The set passes this interpolator to each child animator, so the fade and both passes
            // accelerate.
            interpolator = AccelerateInterpolator()
            playSequentially(guideAlphaAnimator, oneAnimator, twoAnimator)
        }
        // A cancel, as done by a touch, hides the view at once; a normal end goes through the
        // fade-out instead.
        set.doOnCancel {
            visibility = View.GONE
        }
        set.doOnEnd {
            fadeOutAndHide()
        }
        set.start()
        guideAnimator = set
    }

    /**
     * Animates the finger's translationX from fingerStartX to trackWidth, so each pass restarts
     * from the same spot.
     */
    private fun createFingerAnimator(startDelay: Long): ObjectAnimator {
        return ObjectAnimator().apply {
            target = findCachedView(R.id.iv_finger) as SimpleImageView?
            duration = 1000L
            setFloatValues(fingerStartX, trackWidth)
            propertyName = "translationX"
            setStartDelay(startDelay)
            addUpdateListener loop@{
                val t = (it?.animatedValue as? Float) ?: return@loop
                // Maps translation to bar length. At density 1 with trackWidth 219, t = 80 gives
                // 32 + 80/219*64 ≈ 55.4 and t = 219 gives 96, so the bar grows as the finger
                // moves.
                val curX = startX + t / trackWidth * (endX - startX)
                // 进度条
                updateBounds(curX)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawGuideTrack(canvas)
    }

    /**
     * Anchors the bar's right edge 65 pixels past the finger's translation and extends the bar
     * curX pixels to the left. The bar sits at a fixed top of fingerStartX + 40 and is
     * cornerRadius tall.
     */
    private fun updateBounds(curX: Float) {
        gradientRight = (findCachedView(R.id.iv_finger) as SimpleImageView).translationX + 65
        gradientLeft = gradientRight - curX
        gradientTop = fingerStartX + 40
        gradientBottom = gradientTop + cornerRadius
        invalidate()
    }

    /**
     * Any press or drag stops the hint and hides the view. The event is still handed on to the
     * FrameLayout handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
            guideAnimator?.cancel()
            visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    /**
     * A new gradient is built on each draw because its end points follow the bar edges. With
     * CLAMP, the edge colours fill anything outside that range.
     */
    private fun drawGuideTrack(canvas: Canvas?) {
        val gradient = LinearGradient(
            gradientLeft,
            gradientTop,
            gradientRight,
            gradientBottom,
            getLinearGradientColors(),
            null,
            Shader.TileMode.CLAMP
        )
        trackBounds.set(gradientLeft, gradientTop, gradientRight, gradientBottom)
        trackPaint.shader = gradient
        // A radius of half the bar height makes both ends fully round.
        canvas?.drawRoundRect(trackBounds, cornerRadius / 2f, cornerRadius / 2f, trackPaint)
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Caches findViewById lookups by id.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result from findViewById is not remembered, so a missing id is looked up again on
        // the next call.
        if (viewCache!![id] == null) {
            viewCache!![id] = findViewById(id)
        }
        return viewCache!![id]
    }
}
