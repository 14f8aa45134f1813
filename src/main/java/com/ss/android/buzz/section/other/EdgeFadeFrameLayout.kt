/*
 * A FrameLayout that fades its children out toward the left and right edges. Each child is drawn
 * into an offscreen layer, then two gradient strips one edgeWidth wide are painted with DST_OUT,
 * which removes existing pixels in proportion to the paint's alpha. The layer is then composited
 * back. Shaders and rects are rebuilt on each draw, so a change in width is picked up at the next
 * frame.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.uilib.utils.dpToPxDefault

class EdgeFadeFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With DST_OUT, opaque source pixels erase the destination completely and transparent ones
     * leave it untouched, so the gradient alpha sets how much content survives.
     */
    private var fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var leftShader: Shader? = null
    private var rightShader: Shader? = null
    private val leftRect = Rect()
    private val rightRect = Rect()
    /**
     * A 4dp width converted to pixels and kept as a float for the gradient coordinates.
     */
    private val edgeWidth = dpToPxDefault(4)

    /** Keeps the content padding pixels clear of the left and right edges, where it fades. */
    fun setPadding(padding: Float) = padding.toInt().let { setPadding(it, paddingTop, it, paddingBottom) }

    // Erases a gradient strip on the left and right edges (DST_OUT) so the content fades out there.
    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long) : Boolean {
        if (canvas == null) {
            return super.drawChild(canvas, child, drawingTime)
        }
        // The layer confines DST_OUT to this child's pixels, so whatever lies beneath the view is
        // not erased. The layer is per child, so with several children each one fades on its own.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val ret = super.drawChild(canvas, child, drawingTime)
        
        // Opaque at x=0 and fading to transparent at edgeWidth, so the leftmost column is fully
        // erased. For example, with edgeWidth 12px, content at x=6 keeps about half its alpha.
        leftShader = LinearGradient(0f, 0f, edgeWidth, 0f, 0xFF000000.toInt(), Color.TRANSPARENT, Shader.TileMode.CLAMP)
        fadePaint.shader = leftShader
        leftRect.left = 0
        leftRect.top = 0
        // toInt truncates, so the rect can end up to one pixel narrower than the gradient.
        leftRect.right = edgeWidth.toInt()
        leftRect.bottom = height
        canvas.drawRect(leftRect, fadePaint)
        
        canvas.save()
        // Mirror of the left strip: transparent at width minus edgeWidth, rising to opaque at the
        // right edge.
        rightShader = LinearGradient(width - edgeWidth, 0f, width.toFloat(), 0f, Color.TRANSPARENT, 0xFF000000.toInt(), Shader.TileMode.CLAMP)
        fadePaint.shader = rightShader
        rightRect.left = width - edgeWidth.toInt()
        rightRect.top = 0
        rightRect.right = width
        rightRect.bottom = height
        canvas.drawRect(rightRect, fadePaint)
        canvas.restore()
        // Pops back to the state before saveLayer, which composites the faded child onto the real
        // canvas.
        canvas.restoreToCount(saveCount)
        return ret
    }

}
