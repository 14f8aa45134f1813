/*
 * Draws a horizontal stroke whose length is progress percent of the view width and, while the
 * sweep is running, moves a gradient band across the view using LIGHTEN blending. Setting progress
 * stops the sweep and redraws. onDraw, seeing it stopped, posts restartRunnable, so the sweep
 * resumes after cycleDuration. The animator is built in init, but the gradient shader and its
 * matrix are only built on the first size change. The update listener shifts the shader's local
 * matrix on each frame.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper

import androidx.core.content.ContextCompat

import kotlin.math.max
import kotlin.math.min

import world.social.group.video.share.R

class BlinkProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    /**
     * Drops any pending restart and cancels the animator, but leaves running as it was, so
     * resumeAnimation starts the animator again on reattach.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(restartRunnable)
        super.onDetachedFromWindow()
        cancelAnimator()
    }
    companion object {
        private const val CYCLE_UNIT = 1000
    }

    var progress = 0f
        set(value) {
            // Values are clamped to [0, 100], but the change check compares the unclamped value,
            // so setting 150 while the field is already 100 still stops and restarts the cycle.
            if (field != value) {
                /** 外部设置的progress区间[0,100]  */
                field = max(min(100f, value), 0f)
                // Removing the pending restart and stopping means the sweep resumes only after the
                // delay posted by the next onDraw.
                removeCallbacks(restartRunnable)
                stopAnimation()
                invalidate()
            }
        }
    private var viewWidth = 0
    private var viewHeight = 0
    private val restartRunnable: Runnable = Runnable {
        startAnimation()
    }
    /**
     * Delay, in ms, that onDraw waits before restarting a stopped sweep.
     */
    private val cycleDuration = 2000L
    private val bounds = Rect()
    private val gradientWidth = dpToPx(50)
    private val strokeWidth = dpToPx(4)
    private val strokePaint = Paint()
    private val gradientPaint = Paint()
    private lateinit var gradient: Shader
    private lateinit var gradientMatrix: Matrix
    private var translateX = 0f
    private var running = false
    private lateinit var valueAnimator: ValueAnimator
    private val path = Path()

    private fun stopAnimation() {
        if (running) {
            running = false
            cancelAnimator()
            invalidate()
        }
    }

    private fun cancelAnimator() {
        valueAnimator.removeAllListeners()
        valueAnimator.cancel()
    }

    private fun initAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.addUpdateListener {
                // The band's left edge runs from -gradientWidth up to the filled length minus
                // gradientWidth; for example, at animated value 0.5, progress 50 and width 720 it
                // sits at 180 minus gradientWidth.
                translateX = ((it.animatedValue as Float) * progress / 100) * (viewWidth) - gradientWidth
                gradientMatrix.setTranslate(translateX, 0f)
                gradient.setLocalMatrix(gradientMatrix)
                this@BlinkProgressBar.invalidate()
            }
            repeatCount = ValueAnimator.INFINITE
        }
    }

    private fun startAnimation() {
        if (!running) {
            running = true
            // Duration grows with width and progress: progress 50 on a 720 px view gives (0.5 +
            // 0.5) * 720 / 1000 * 1000 = 720 ms.
            valueAnimator.duration = ((0.5 + progress / 100f) * width / CYCLE_UNIT * 1000).toLong()
            valueAnimator.start()
        }
    }

    fun resumeAnimation() {
        // Calls the superclass attach hook here, because onAttachedToWindow routes to this method
        // instead of calling super.
        super.onAttachedToWindow()
        if (running) {
            valueAnimator.start()
        }
    }

    private fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    }

    init {
        applyStyleAttributes(attrs)
        ViewReuseHelper.attach(this, context)
    }

    private fun applyStyleAttributes(attrs: AttributeSet?) {
        // Reads the single attribute a3n (index 0) for the stroke colour, falling back to
        // R.color.q.
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.a3n)).let { arrays ->
            strokePaint.apply {
                color = arrays.getColor(0, ContextCompat.getColor(context, R.color.q))
                strokeWidth = this@BlinkProgressBar.strokeWidth
                isAntiAlias = true
                style = Paint.Style.STROKE
            }.let {
                // Building the animator during construction means valueAnimator is set before any
                // progress change or detach can cancel it.
                initAnimator()
            }
            arrays.recycle()
        }
    }

    private fun attachAndResume() {
        // FeedPreloadHelper is told of the attach only when the launch-opt setting is off.
        if (!TempSettings.launchOptConfig.isEnabled()) {
            FeedPreloadHelper.onAttached(this)
        }
        resumeAnimation()
    }

    override fun onAttachedToWindow() {
        attachAndResume()
    }

    override fun onDraw(canvas: Canvas) {
        val length = progress / 100 * width
        path.reset()
        path.moveTo(0f, strokeWidth / 2)
        path.lineTo(length, strokeWidth / 2)
        canvas.drawPath(path, strokePaint)
        if (running) {
            canvas.drawRect(bounds, gradientPaint)
        } else {
            // Each draw while stopped posts another delayed restart; the progress setter and
            // detach remove the pending ones.
            postDelayed(restartRunnable, cycleDuration)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Setup runs only while viewWidth is still 0, so later size changes keep the first bounds
        // and width. The update listener reads gradient and gradientMatrix, which are assigned
        // only here, so no frame may tick before this.
        if (viewWidth == 0) {
            viewWidth = width
            viewHeight = height
            gradient = LinearGradient(0f, 0f, gradientWidth, 0f, intArrayOf(0xFFFFFF, 0x70FFFFFF, 0xFFFFFF), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            gradientPaint.apply {
                this.shader = gradient
                this.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
            }
            gradientMatrix = Matrix().apply {
                this.setTranslate(0f, 0f)
            }
            gradient.setLocalMatrix(gradientMatrix)
            bounds.set(0, 0, w, h)
        }
    }
}
