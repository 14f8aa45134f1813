/*
 * Draws a circular progress ring. onDraw sweeps an arc clockwise from the top in proportion to
 * progress out of 100, centred in the view, using a radius and stroke width read from XML. The
 * constructor order matters because setupPaints copies the stroke width and track colour that
 * readAttributes has just loaded. The progress colour is only assigned when the view is attached,
 * and every touch is declined.
 */
package com.ss.android.buzz.polaris.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.ss.android.buzz.polaris.service.IPolarisIconSizeService
import world.social.group.video.share.R

class ZPlanTaskProgressBar : View, IPreloadAbleView {
    private var trackColor: Int = 0
    private var arcRadius: Float = 0.toFloat()
    private var strokeWidth: Float = 0.toFloat()

    /**
     * Progress is a percentage, so 100 fills the whole circle.
     */
    private val maxProgress = 100
    private var progress: Int = 0

    private var progressPaint: Paint = Paint()
    private var trackPaint: Paint = Paint()

    /**
     * Recomputed from the current size on every read. width / 2 is integer division before the
     * radius is subtracted. A 200x200 view with radius 80 gives RectF(20, 20, 180, 180).
     */
    private val oval: RectF
        get() {
            val width = this.width
            val height = this.height
            return RectF(
                (width / 2 - arcRadius),
                (height / 2 - arcRadius),
                (width / 2 + arcRadius),
                (height / 2 + arcRadius)
            )
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
        setupPaints()
    }

    /**
     * 读取 xml 中的属性并赋值
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Defaults when an attribute is unset: radius 80 px, stroke 10 px, transparent track. The
        // indices 2, 4 and 0 refer to positions in this array.
        val a = context.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.dq, R.attr.a3l, R.attr.a44, R.attr.a4s, R.attr.aaf),
            0,
            0
        )
        arcRadius = a.getDimension(2, 80f)
        strokeWidth =
            a.getDimension(4, 10f)
        trackColor = a.getColor(0, Color.TRANSPARENT)
        // The typed array is recycled once the three values have been copied out.
        a.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val matrix = Matrix()
        matrix.setRotate(180f, width / 2f, height / 2f)
        // The progress colour is fixed here rather than read from XML, and it is applied again on
        // each attach.
        progressPaint.color = Color.parseColor("#FFE783")
    }

    /**
     * 设置初始值
     */
    private fun setupPaints() {
        // 0.3 * 255 = 76.5, which truncates to an alpha of 76.
        val alpha = 0.3 * 255
        trackPaint.color = trackColor
        trackPaint.alpha =  alpha.toInt()
        trackPaint.isAntiAlias = true
        trackPaint.isDither = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.strokeWidth = strokeWidth

        progressPaint.isAntiAlias = true
        progressPaint.isDither = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = strokeWidth

        this.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom)
    }

    /**
     * Returning false declines every touch, so this view never consumes gestures.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = false

    fun setProgress(progress: Int) {
        this.progress = progress
        // postInvalidate may be called from any thread; the new value shows on the next onDraw.
        postInvalidate()
    }

    fun setPolarisProgressSize(sizeType: IPolarisIconSizeService.PolarisSizeType) {
        // Only the size-28 type gets akt; every other type falls back to aks.
        if (sizeType == IPolarisIconSizeService.PolarisSizeType.POLARIS_PROGRESS_SIZE_28) {
            setBackgroundResource(R.drawable.akt)
        } else {
            setBackgroundResource(R.drawable.aks)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val trackArcBounds = this.oval
        // Negative progress draws nothing. A progress of 25 sweeps 25 / 100 * 360 = 90 degrees,
        // from -90 (12 o'clock) clockwise to 3 o'clock.
        if (progress >= 0) {
            canvas.drawArc(trackArcBounds, -90f, progress.toFloat() / maxProgress.toFloat() * 360, false, progressPaint)
        }
    }
}
