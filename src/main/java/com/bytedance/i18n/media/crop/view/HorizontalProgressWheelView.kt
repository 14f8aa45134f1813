/*
 * Draws a horizontal angle dial and turns horizontal drags into angle changes for a listener.
 * Touch moves shift scrollOffset through handleScroll, which clamps it to ±45 degrees, redraws,
 * and reports the step and total angle via scrollingListener. Down and up events bracket this with
 * onScrollStart and onScrollEnd. onDraw lays out 121 ticks around the clip center, shifted by
 * scrollOffset, at 1.25 degrees per tick, with a labelled major tick every 15 degrees. A fixed
 * center line shows the current rounded angle, ticks near it are hidden or faded, and ticks within
 * ±45 degrees brighten during a drag.
 */
package com.bytedance.i18n.media.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxFloat
import com.bytedance.i18n.ugc.settings.UgcSettings
import kotlin.math.abs
import kotlin.math.roundToInt
import world.social.group.video.share.R

class HorizontalProgressWheelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Width of the lines
     */
    private val strokeWidth: Int

    /**
     * Height of the tick lines
     */
    private val tickLength: Int

    /**
     * Distance between lines
     */
    private val tickSpacing: Int

    /**
     * Color of the tick lines
     */
    private val lineColor: Int

    /**
     * Alpha of the minor tick
     */
    private val minorTickAlpha: Int

    /**
     * Alpha of the major tick
     */
    private val majorTickAlpha: Int
    /**
     * Label alpha used when not dragging, and always for labels beyond ±45 degrees.
     */
    private val textAlpha: Int

    /**
     * Value of the text color
     */
    private val textColor: Int

    /**
     * Stroke width and length of the fixed center line. The length also sets the height of every
     * label above the center.
     */
    private val indicatorStrokeWidth: Int
    private val indicatorLength: Int
    private val textMargin: Int

    private val indicatorColor: Int
    private val indicatorTextColor: Int

    /**
     * Paint for drawing scale lines
     */
    private lateinit var tickPaint: Paint
    /**
     * Paint for drawing text values
     */
    private lateinit var textPaint: Paint
    private lateinit var indicatorPaint: Paint
    private lateinit var indicatorTextPaint: Paint

    /**
     * True from the first nonzero move until up or cancel. It brightens ticks and limits
     * onScrollStart to one call per drag.
     */
    private var scrolling = false

    private val clipBounds: Rect = Rect()

    /**
     * Listener for values change
     */
    var scrollingListener: ScrollingListener? = null
    /**
     * Pixels dragged from zero. It grows when the finger moves left and is kept within ±36 tick
     * spacings, which is ±45 degrees.
     */
    private var scrollOffset = 0f
    private var lastTouchX = 0f

    /**
     * Half-width in dp of the gap left empty around the center line.
     */
    var gradientRange = if (UgcSettings.isWheelGradientDisabled()) 7 else 13


    /**
     * Resources are read before initPaints, which builds the paints from these values.
     */
    init {
        strokeWidth = resources.getDimensionPixelSize(R.dimen.hs)
        tickLength = resources.getDimensionPixelSize(R.dimen.hq)
        tickSpacing = resources.getDimensionPixelSize(R.dimen.hr)
        lineColor = ContextCompat.getColor(context, R.color.l5)
        minorTickAlpha = (0.3 * 255).roundToInt()
        majorTickAlpha = (0.7 * 255).roundToInt()
        textAlpha = (0.5 * 255).roundToInt()
        textColor = ContextCompat.getColor(context, R.color.aw)
        indicatorStrokeWidth = resources.getDimensionPixelSize(R.dimen.hu)
        indicatorLength = resources.getDimensionPixelSize(R.dimen.ht)
        textMargin = resources.getDimensionPixelSize(R.dimen.hv)
        indicatorColor = ContextCompat.getColor(context, R.color.aw)
        indicatorTextColor = ContextCompat.getColor(context, R.color.aw)

        initPaints()
    }

    private fun initPaints() {
        tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@HorizontalProgressWheelView.strokeWidth.toFloat()
            color = lineColor
        }

        textPaint = Paint().apply {
            color = textColor
            textAlign = Paint.Align.CENTER
            textSize = resources.getDimensionPixelSize(R.dimen.hx).toFloat()
            style = Paint.Style.FILL
        }

        // Copies the tick paint's anti-alias flag and stroke style, then overrides color, cap and
        // width.
        indicatorPaint = Paint(tickPaint).apply {
            color = indicatorColor
            strokeCap = Paint.Cap.ROUND
            strokeWidth = indicatorStrokeWidth.toFloat()
        }

        indicatorTextPaint = Paint().apply {
            color = indicatorTextColor
            textAlign = Paint.Align.CENTER
            textSize = resources.getDimensionPixelSize(R.dimen.hw).toFloat()
            style = Paint.Style.FILL
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // ACTION_DOWN only records the start x, and scrolling does not begin until a move with
        // nonzero dx.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastTouchX
                if (dx != 0F) {
                    if (!scrolling) {
                        scrolling = true
                        scrollingListener?.onScrollStart()
                    }
                    handleScroll(event, dx)
                }
            }
            // onScrollEnd fires on every up or cancel, even when no move started a scroll.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrolling = false
                postInvalidate()
                scrollingListener?.onScrollEnd()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The clip center is the wheel's center, and the clip width limits which ticks are drawn.
        canvas?.getClipBounds(clipBounds)

        // draw scrolling elements
        for (i in -60..60) {
            // Tick i sits i spacings from zero, shifted by the drag. With 20 px spacing and
            // scrollOffset 50, tick 3 lands 10 px right of center.
            val offset = i * tickSpacing - scrollOffset
            // Skips ticks outside the visible half-width and ticks inside the center gap of
            // gradientRange dp.
            if (abs(offset) < clipBounds.width() / 2f && abs(offset) > dpToPx(gradientRange)) {
                // Fade factor: with the gradient on, ticks 13 to 21 dp from center ramp from 0 to
                // 1, so a tick at 17 dp gets 0.5. Otherwise the factor is 1.
                val percent = if (!UgcSettings.isWheelGradientDisabled() && abs(offset) < dpToPx(21)) (abs(offset) - dpToPx(13)) / dpToPx(8) else 1.0f

                // Every twelfth tick is major, one per 15 degrees, and gets a label.
                if (listOf(-60, -48, -36, -24, -12, 0, 12, 24, 36, 48, 60).contains(i)) {
                    canvas?.drawLine(
                        (clipBounds.centerX() + offset),
                        (clipBounds.centerY() - tickLength / 2f),
                        (clipBounds.centerX() + offset),
                        (clipBounds.centerY() + tickLength / 2f),
                        tickPaint.apply {
                            // Ticks with index beyond 36, past ±45 degrees, never brighten while
                            // scrolling.
                            if (abs(i) > 36) {
                                alpha = (majorTickAlpha * percent).roundToInt()
                            } else {
                                alpha = ((if (scrolling) 255 else majorTickAlpha) * percent).roundToInt()
                            }
                        }
                    )

                    // Integer arithmetic: i = 24 gives 360 / 12 = 30°, so labels run from -75° to
                    // 75°.
                    val angle = ((i * 15) / 12).toString() + "°"

                    // Labels for zero and positive angles are shifted 1.5 dp to the right.
                    val offsetX = if (i >= 0) dpToPxFloat(1.5f) else 0f
                    canvas?.drawText(
                        angle,
                        (clipBounds.centerX().toFloat()) + offset + offsetX,
                        (clipBounds.centerY().toFloat()) - indicatorLength / 2f - textMargin,
                        textPaint.apply {
                            if (abs(i) > 36) {
                                alpha = (percent * textAlpha).roundToInt()
                            } else {
                                alpha = (percent * if (scrolling) 255 else textAlpha).roundToInt()
                            }
                            isAntiAlias = true
                        }
                    )
                } else {
                    // Minor ticks share tickPaint, so alpha is reassigned on every draw.
                    canvas?.drawLine(
                        clipBounds.centerX().toFloat() + offset,
                        clipBounds.centerY().toFloat() - tickLength / 2f,
                        clipBounds.centerX().toFloat() + offset,
                        clipBounds.centerY().toFloat() + tickLength / 2f,
                        tickPaint.apply {
                            if (abs(i) > 36) {
                                alpha = (percent * minorTickAlpha).roundToInt()
                            } else {
                                alpha = (percent * if (scrolling) 255 else minorTickAlpha).roundToInt()
                            }
                        }
                    )
                }
            }
        }

        // draw middle indicator
        val angle = ((scrollOffset / tickSpacing * 15) / 12).roundToInt().toString() + "°"

        // a line
        canvas?.drawLine(
            clipBounds.centerX().toFloat(),
            clipBounds.centerY().toFloat() - indicatorLength / 2f,
            clipBounds.centerX().toFloat(),
            clipBounds.centerY().toFloat() + indicatorLength / 2f,
            indicatorPaint
        )

        // text
        val offsetX = if (scrollOffset >= 0) dpToPxFloat(2.5f) else 0f
        // The center text converts scrollOffset to degrees with float math before rounding, so 10
        // spacings gives 12.5, which roundToInt makes 13°. Offsets of zero or more shift the text
        // 2.5 dp right.
        canvas?.drawText(
            angle,
            clipBounds.centerX().toFloat() + offsetX,
            clipBounds.centerY().toFloat() - indicatorLength / 2f - textMargin,
            indicatorTextPaint.apply {
                isAntiAlias = true
            }
        )
    }

    // Keeps the wheel within ±45 degrees
    private fun handleScroll(event: MotionEvent, dx: Float) {
        // The limit is tickSpacing * 36 pixels, 36 ticks of 1.25 degrees each, or 45°. The integer
        // product always divides exactly by 15.
        if (abs(scrollOffset - dx) > tickSpacing * 45 * 12 / 15) {
            // When a move would pass the limit, the offset is pinned to the limit on the side it
            // would overshoot. Only the distance actually travelled is reported as the step.
            val direction = if (scrollOffset - dx > 0) 1f else -1f
            val newScrollOffset = tickSpacing * 45 * 12 / 15 * direction
            val scrollOffsetDx = scrollOffset - newScrollOffset
            postInvalidate()
            // lastTouchX is updated in both branches, so each move is measured from the previous
            // event rather than from the down position.
            lastTouchX = event.x
            scrollOffset = newScrollOffset
            scrollingListener?.onScroll(-scrollOffsetDx / tickSpacing * 15f/12f, scrollOffset / tickSpacing * 15f/12f)

        } else {
            // Dragging right lowers the offset. With 20 px spacing, a dx of 8 reports a step of
            // -0.5 degrees.
            scrollOffset -= dx
            postInvalidate()
            lastTouchX = event.x
            scrollingListener?.onScroll(-dx / tickSpacing * 15f/12f, scrollOffset / tickSpacing * 15f/12f)
        }
    }
}
