/*
 * An EditText that paints an outline behind its text. onDraw first redraws each laid-out line with
 * borderPaint, a fill-and-stroke paint whose stroke width is the border size, and only then lets
 * the normal text draw on top. setBorderColor, setBorderSize and applyTypeface update borderPaint
 * and invalidate. The outline pass is skipped while the stroke width is zero or the color is fully
 * transparent. setBorderSize and setBackgroundPadding both go through ensureMinPadding, so while a
 * border is set the padding always leaves room for the stroke.
 */
package com.bytedance.i18n.ugc.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import com.bytedance.i18n.sdk.core.utils.dimension.floatDpToPx
import com.bytedance.i18n.ugc.common_model.text.BackgroundPadding
import kotlin.math.roundToInt

open class BorderEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    companion object {
        /**
         * 7.5 dp rounded to whole pixels; this is the padding every side gets whenever a border is
         * set and any side is smaller.
         */
        val MIN_PADDING_PX = 7.5f.floatDpToPx().roundToInt()
    }

    /**
     * Starts fully transparent with zero stroke width, so nothing is outlined until both a color
     * and a size are set; round joins keep stroke corners rounded.
     */
    val borderPaint: TextPaint
    private var backgroundPadding: BackgroundPadding? = null
    /**
     * Held in pixels after conversion in setBorderSize; 0 means no border.
     */
    private var borderSize: Float = 0.0f

    init {
        borderPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            isFakeBoldText = false
            color = Color.parseColor("#00000000")
            strokeJoin = Paint.Join.ROUND
        }
    }

    fun setBorderColor(@ColorInt borderColor: Int) {
        borderPaint.color = borderColor
        invalidate()
    }

    /**
     * Line top minus the (negative) ascent gives the baseline offset inside the layout, which is
     * the y that drawText expects.
     */
    private fun getLineTopOffset(line: Int): Int {
        return layout.getLineTop(line) - layout.getLineAscent(line)
    }

    fun setBorderSize(borderSize: Float) {
        // The input is in dp; it is converted once here and reused below as the stroke width.
        this.borderSize = borderSize.floatDpToPx()
        ensureMinPadding()
        borderPaint.strokeWidth = this.borderSize
        invalidate()
    }

    fun setBackgroundPadding(backgroundPadding: BackgroundPadding?) {
        this.backgroundPadding = backgroundPadding
        // A null padding passes 0, so a borderless view drops to zero padding; with a border the
        // minimum-padding rule still applies.
        if (backgroundPadding == null) {
            ensureMinPadding(0)
        } else {
            setPadding(
                backgroundPadding.left,
                backgroundPadding.top,
                backgroundPadding.right,
                backgroundPadding.bottom
            )
            // The model padding goes in first and is then raised to MIN_PADDING_PX if a border
            // exists.
            ensureMinPadding()
        }
    }

    /**
     * With a border, if any side is below MIN_PADDING_PX then all four become exactly
     * MIN_PADDING_PX, so a larger side is lowered too. Without a border the order of precedence is
     * customMinPadding, then the stored backgroundPadding, then zero; e.g. borderSize 0, no custom
     * value and backgroundPadding (4, 4, 8, 8) restores those four values.
     */
    private fun ensureMinPadding(customMinPadding: Int? = null) {
        if (borderSize > 0
            && (paddingLeft < MIN_PADDING_PX || paddingRight < MIN_PADDING_PX || paddingTop < MIN_PADDING_PX || paddingBottom < MIN_PADDING_PX)
        ) {
            setPadding(MIN_PADDING_PX, MIN_PADDING_PX, MIN_PADDING_PX, MIN_PADDING_PX)
        } else if (borderSize <= 0) {
            customMinPadding?.let {
                setPadding(it, it, it, it)
            } ?: backgroundPadding?.let {
                setPadding(it.left, it.top, it.right, it.bottom)
            } ?: setPadding(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is drawn before super.onDraw, so the regular glyphs cover the inner half of
        // the stroke.
        if (borderPaint.strokeWidth > 0 && borderPaint.color != Color.parseColor("#00000000")) {
            for (i in 0 until lineCount) {
                // line start & end index
                val start = layout.getLineStart(i)
                val end = layout.getLineEnd(i)
                // Adding the line's left edge follows horizontal alignment, such as centered
                // gravity.
                val x = paddingLeft + layout.getLineLeft(i)
                // totalPaddingTop includes the vertical gravity offset, so the outline lines up
                // with the text TextView draws itself.
                val y = totalPaddingTop + getLineTopOffset(i)

                // ensure same size
                borderPaint.textSize = textSize

                canvas.save()
                // Needing to clip path for view who has maxLine and ellipse.
                val viewHeight = bottom - top - compoundPaddingBottom - compoundPaddingTop
                val layoutHeight = layout.height
                // This is how far the layout overflows the space between the compound paddings;
                // when scrollY equals it, the view is scrolled to the bottom and no bottom padding
                // is subtracted.
                val evaluateHeight = layoutHeight - viewHeight
                // The frameTop/frameBottom pair holds horizontal bounds (scrollX to scrollX plus
                // width) and frameLeft/frameRight holds vertical bounds, matching the order of the
                // clipRect arguments below.
                var frameTop: Float = scrollX.toFloat()
                var frameBottom: Float = (right - left + scrollX).toFloat()
                var frameLeft: Float
                var frameRight: Float
                // When not scrolled, the clip starts at the view top; once scrolled, it starts
                // below the extended top padding.
                if (scrollY == 0) {
                    frameLeft = 0f
                } else {
                    frameLeft = (extendedPaddingTop + scrollY).toFloat()
                }
                frameRight = (bottom - top + scrollY - (if (scrollY == evaluateHeight) 0 else extendedPaddingBottom)).toFloat()
                // The clip is widened by the shadow's offset and radius, so shadows near the edges
                // are not cut off.
                if (shadowRadius != 0.0f) {
                    frameTop += Math.min(0.0f, shadowDx - shadowRadius)
                    frameBottom += Math.max(0.0f, shadowDx + shadowRadius)
                    frameLeft += Math.min(0.0f, shadowDy - shadowRadius)
                    frameRight += Math.max(0.0f, shadowDy + shadowRadius)
                }
                canvas.clipRect(frameTop, frameLeft, frameBottom, frameRight)

                // Each line is drawn on its own at its layout position; start to end can include
                // that line's trailing newline.
                text?.subSequence(start, end)?.toString()?.let { text ->
                    canvas.drawText(text, x, y.toFloat(), borderPaint)
                }
                canvas.restore()
            }
        }
        super.onDraw(canvas)
    }

    /**
     * If setting the typeface throws a RuntimeException, the default bold typeface is used
     * instead. In either case borderPaint copies the typeface the view ended up with, so the
     * outline glyphs match the text.
     */
    fun applyTypeface(typeface: Typeface?, style: Int) {
        try {
            super.setTypeface(typeface, style)
        } catch (e: RuntimeException) {
            super.setTypeface(null, Typeface.BOLD)
        }
        borderPaint.typeface = getTypeface()
        invalidate()
    }
}
