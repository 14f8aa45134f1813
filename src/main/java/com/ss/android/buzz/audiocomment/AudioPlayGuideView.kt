/*
 * A host calls setHighlightArea to store the highlight's rectangle, corner radius and shader, then
 * redraws. onDraw covers the whole view in translucent black with the rounded highlight cut out,
 * then paints the highlight with the shader. The two animation methods fade the view's alpha in or
 * out over 200 ms, and the dismiss callback runs when the fade-out ends.
 */
package com.ss.android.buzz.audiocomment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The play guide's overlay: it dims the page but for the highlight area, which it fills with the
 * given shader, fades in when the guide plays and fades out before the guide goes.
 */
class AudioPlayGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val highlight = RectF()
    private var cornerRadius = 0f
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    fun setHighlightArea(area: RectF, radius: Float, shader: Shader?) {
        // This copies the area's values, so later changes to the caller's RectF do not move the
        // highlight.
        highlight.set(area)
        cornerRadius = radius
        highlightPaint.shader = shader
        // With no shader the highlight paint is fully transparent, so the cut-out shows the page
        // beneath. With a shader, opaque white lets the shader draw at full alpha.
        highlightPaint.color = if (shader == null) Color.TRANSPARENT else Color.WHITE
        invalidate()
    }

    fun playGuideAnimation() {
        // The view resets to invisible first, so the fade always starts from zero, even if the
        // view was already showing.
        alpha = 0f
        animate().alpha(1f).setDuration(ANIMATION_DURATION).start()
    }

    fun dismissWithAnimation(onEnd: () -> Unit) {
        animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(onEnd).start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is reused on every draw, so without this reset the shapes from earlier draws
        // would pile up.
        path.reset()
        // The area inside both the full rect and the rounded highlight is covered twice, so
        // even-odd filling leaves it out. Only the area outside the highlight is dimmed.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        path.addRoundRect(highlight, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.drawPath(path, dimPaint)
        canvas.drawRoundRect(highlight, cornerRadius, cornerRadius, highlightPaint)
    }

    private companion object {
        const val ANIMATION_DURATION = 200L
        /**
         * This translucent black paint is shared by every instance.
         */
        val dimPaint = Paint().apply { color = 0x99000000.toInt() }
    }
}
