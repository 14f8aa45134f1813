/*
 * A horizontal LinearLayout that fades each child out toward its right edge only. Each child is
 * drawn into an offscreen layer, and a gradient strip edgeWidth wide, running from transparent to
 * opaque, is painted with DST_OUT to erase the rightmost content. The layer is then composited
 * back.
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
import android.widget.LinearLayout
import com.ss.android.uilib.utils.dpToPxDefault

class EdgeFadeHorizonalLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var edgeShader: Shader? = null
    private val edgeRect = Rect()
    private val edgeWidth = dpToPxDefault(4)

    // Erases a gradient strip on the right edge (DST_OUT) so the content fades out there.
    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long) : Boolean {
        if (canvas == null) {
            return super.drawChild(canvas, child, drawingTime)
        }
        // Without the layer, DST_OUT would also erase whatever is drawn beneath this view.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val ret = super.drawChild(canvas, child, drawingTime)

        // The gradient is rebuilt on each draw from the current width, so a resize changes where
        // the fade starts. For example, at width 300 with edgeWidth 12, it spans x=288 to x=300.
        edgeShader = LinearGradient(width - edgeWidth, 0f, width.toFloat(), 0f, Color.TRANSPARENT, 0xFF000000.toInt(), Shader.TileMode.CLAMP)
        fadePaint.shader = edgeShader
        edgeRect.left = width - edgeWidth.toInt()
        edgeRect.top = 0
        edgeRect.right = width
        edgeRect.bottom = height
        canvas.drawRect(edgeRect, fadePaint)

        canvas.restore()
        canvas.restoreToCount(saveCount)
        return ret
    }

    init {
        // Runs after the LinearLayout constructor has read the attributes, so an orientation set
        // in XML is overwritten with horizontal.
        orientation = LinearLayout.HORIZONTAL
    }

}
