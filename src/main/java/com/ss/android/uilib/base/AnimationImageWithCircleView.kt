package com.ss.android.uilib.base

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * A selectable icon that, when selected with animation, sends a ring out around itself that
 * widens and fades.
 */
class AnimationImageWithCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var ringRadius = 0f
    private var ringProgress = 0f
    private var ringAlpha = 1f

    init {
        setWillNotDraw(false)
        clipChildren = false
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    fun setImageSize(width: Int, height: Int) {
        imageView.layoutParams = LayoutParams(width, height, android.view.Gravity.CENTER)
    }

    /** The ring's stroke in px, its widest radius in dp and its starting opacity. */
    fun setCircleParams(strokeWidth: Int, radiusDp: Float, alpha: Float) {
        ringPaint.strokeWidth = strokeWidth.toFloat()
        ringRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, resources.displayMetrics)
        ringAlpha = alpha
    }

    fun setImageResources(selectedRes: Int, normalRes: Int, selected: Boolean) {
        setImageDrawables(ContextCompat.getDrawable(context, selectedRes), ContextCompat.getDrawable(context, normalRes), selected)
    }

    fun setImageDrawables(selectedDrawable: Drawable?, normalDrawable: Drawable?, selected: Boolean) {
        imageView.setImageDrawable(AnimationImageView.selectorOf(selectedDrawable, normalDrawable))
        initSelected(selected)
    }

    fun initSelected(selected: Boolean) {
        isSelected = selected
        imageView.isSelected = selected
    }

    fun updateSelected(selected: Boolean, animateCircle: Boolean) {
        initSelected(selected)
        if (selected && animateCircle) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = AnimationImageView.SELECT_DURATION_MS
                addUpdateListener {
                    ringProgress = it.animatedValue as Float
                    invalidate()
                }
            }.start()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (ringProgress in 0.001f..0.999f) {
            ringPaint.color = RING_COLOR
            ringPaint.alpha = (255 * ringAlpha * (1f - ringProgress)).toInt()
            canvas.drawCircle(width / 2f, height / 2f, ringRadius * ringProgress, ringPaint)
        }
    }

    private companion object {
        const val RING_COLOR = 0xFFFF5E5E.toInt()
    }
}
