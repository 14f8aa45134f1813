/*
 * Draws a crop frame over an image area, lets the user resize it by dragging its corners or edges,
 * and then animates the frame back to a fitted crop rectangle. Three rectangles drive it: viewRect
 * is the laid-out area inset by borderInset, cropRect is the target fitted to xyRadio or to the
 * frame's own proportions, and boundaryRect is what is drawn and dragged. A gesture reaches
 * onTouchEvent only when its down event lands on a handle, and only in free mode; onEventHandled
 * picks the corner or edge, GestureDetector scroll deltas move boundaryRect, and lifting the
 * finger resets touchMode to 0, which starts animateToBoundary. A BoundaryClickListener hears each
 * animation frame, can veto checked drag steps through canRollBackTo, and is told when layout and
 * animation finish.
 */
package com.bytedance.i18n.media.crop.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 裁剪框
 */
class BoundaryBorderView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 裁剪框x,y比例
     */
    var xyRadio: Pair<Int, Int>? = null
        set(value) {
            //如果传递进来的比例系数与当前裁剪框的比例系数不一致那么我们需要更新cropRect的大小
            if (value != null && value.first * cropRect.height() != value.second * cropRect.width()) {
                // applyXyRatio runs before field is assigned, so it works only from the value
                // argument. Setting null, or a ratio the crop already matches, leaves the
                // rectangles alone: for example, (16, 9) against a 1600x900 cropRect gives 16*900
                // == 9*1600, so nothing is recomputed.
                applyXyRatio(value)
            }
            field = value
        }

    /**
     * 裁剪框边界属性,1为圆形，2为正方形，其他为自由边界
     */
    private var cropMode: Int = 0

    /**
     * 触摸模式
     * 0:默认
     * 1：按住拖拽拉伸四角
     * 2：按住拖拽边界
     * 3：按住拖动
     */
    private var touchMode = 0
    /**
     * In touchMode 1 this indexes cornerRects (0 top-left, 1 top-right, 2 bottom-right, 3
     * bottom-left). In touchMode 2 it indexes edgeRects (0 left, 1 top, 2 right, 3 bottom). It is
     * -1 until the first handle is touched.
     */
    private var touchFocus = -1

    /**
     * 裁剪框拖拽限制最小宽高,默认屏幕宽度/5
     */
    var minBorderWidth = ViewUtils.getScreenWidth(context) / 5
    /**
     * Both limits start from the screen width. setBoundaryRect refuses a checked step once the
     * width or height would fall to the smaller of this limit and the cropRect size.
     */
    var minBorderHeight = ViewUtils.getScreenWidth(context) / 5
    /**
     * This is half the side of each corner handle square and half the thickness of each edge band.
     * It is also the padding between the view bounds and viewRect, and it is set from cropMode in
     * loadAttributes.
     */
    private var borderInset = 0
    private var animator: ValueAnimator? = null
    /**
     * setTouchMode sets this when a corner or edge drag starts, so the first scroll callback after
     * it is ignored and clears it.
     */
    var firstDragEvent = false
    /**
     * Guards onLayoutReady so that the listener is called after the first layout only.
     */
    var hasLaidOut = false
    /**
     * True from an ACTION_DOWN on a handle until ACTION_UP, while dispatchTouchEvent forwards the
     * rest of that gesture.
     */
    private var touchInBorder = false

    /**
     * 各个矩形区域的定义
     * viewRect 图片宽高的矩形
     * cropRect 裁剪框大小范围的矩形
     * boundaryRect 用户修改后的裁剪框大小范围的矩形
     */
    private val viewRect = Rect()
    private val cropRect = Rect()
    private val boundaryRect = Rect()
    /**
     * Returns a copy, so callers cannot move the live frame out of step with its handle rects.
     */
    fun getBoundaryRect(): Rect =
        Rect(boundaryRect.left, boundaryRect.top, boundaryRect.right, boundaryRect.bottom)
    private val paint = Paint()
    /**
     * setBoundaryRect rebuilds these hit areas. Corners are checked before edges, so where a
     * corner square overlaps an edge band the corner wins.
     */
    private val cornerRects = listOf(Rect(), Rect(), Rect(), Rect())
    private val edgeRects = listOf(Rect(), Rect(), Rect(), Rect())
    /**
     * distanceX and distanceY are the previous position minus the current one, so a finger moving
     * right gives a negative distanceX. The move helpers negate them when they offset edges
     * outward.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent,
                              e2: MotionEvent,
                              distanceX: Float,
                              distanceY: Float): Boolean {
            // Steps larger than 60 px on either axis are dropped as jumps, as is the first step
            // after a drag starts. Returning false leaves the frame unchanged.
            if (firstDragEvent || Math.max(Math.abs(distanceX), Math.abs(distanceY)) > 60F) {
                //首次拖拽事件或跨度过大的滚动不处理
                firstDragEvent = false
                return false
            }
            var invalidate = false
            // Modes 0 and 3 have no branch, so scrolling in those modes never changes the frame.
            when (touchMode) {
                1 -> {
                    invalidate = true
                    moveCornerByDelta(touchFocus, distanceX.roundToInt(), distanceY.roundToInt())
                }
                2 -> {
                    invalidate = true
                    // Edges 1 and 3 are the top and bottom bands and follow vertical movement.
                    // Edges 0 and 2 follow horizontal movement.
                    val useY = touchFocus != 0 && touchFocus != 2
                    adjustByDelta(touchFocus, (if (useY) distanceY else distanceX).roundToInt())
                }
            }
            if (invalidate) {
                this@BoundaryBorderView.invalidate()
            }
            return invalidate
        }
    })
    val inAnim: Boolean get() = animator?.isRunning ?: false

    private fun loadAttributes() {
        // Reads one integer attribute as cropMode, defaulting to 0. Modes 1 and 2 get a 24dp
        // handle inset, and any other value gets 41dp.
        val arr = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.q8), 0, 0)
        cropMode = arr.getInt(0, 0)
        borderInset = when (cropMode) {
            2, 1 -> 24.dpToPx().roundToInt()
            else -> 41.dpToPx().roundToInt()
        }
        arr.recycle()
    }

    /**
     * Stops a running animation where it is, then tries to snap the frame to cropRect. The snap
     * goes through the checked path of setBoundaryRect, so the size limits or canRollBackTo can
     * refuse it.
     */
    private fun cancelRunningAnimator() {
        animator?.let { anim ->
            if (anim.isRunning) {
                anim.cancel()
                setBoundaryRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom)
            }
        }
        animator = null
    }

    /**
     * 根据当前裁剪框的大小，切换裁剪比例
     */
    fun toggleXyRadio() {
        // With a ratio set, swapping its terms goes through the setter and refits cropRect; for
        // example, (4, 3) becomes (3, 4). With no ratio, the crop is refit to the current
        // cropRect's height-to-width proportions, and xyRadio stays null.
        val old = xyRadio
        if (old != null) {
            xyRadio = Pair(old.second, old.first)
        } else {
            applyXyRatio(Pair(cropRect.height(), cropRect.width()))
        }
    }

    /**
     * Builds two vertical and two horizontal lines that split boundaryRect into thirds, as four
     * x0, y0, x1, y1 groups in the order drawLines reads them. For example, left 0 and right 300
     * put the vertical lines at x 100 and x 200.
     */
    private fun getInnerBoundaryRect(): FloatArray {
        // get boundary size
        val l = boundaryRect.left.toFloat()
        val r = boundaryRect.right.toFloat()
        val t = boundaryRect.top.toFloat()
        val b = boundaryRect.bottom.toFloat()
        // prepare inner lines
        val wStep = (r - l) / 3
        val hStep = (b - t) / 3
        return floatArrayOf(
            l + wStep, t, l + wStep, b,
            l + 2 * wStep, t, l + 2 * wStep, b,
            l, t + hStep, r, t + hStep,
            l, t + 2 * hStep, r, t + 2 * hStep
        )
    }

    /**
     * Reused for each circle-mode draw and reset right after clipping, so circles do not pile up
     * across frames.
     */
    private val clipPath = Path()

    /**
     * Animates boundaryRect toward cropRect over 500 ms, first refitting cropRect when no ratio is
     * set. It is reached through setTouchMode(0), that is, when a touch or an external drag ends.
     */
    private fun animateToBoundary() {
        cancelRunningAnimator()
        var rectChanged = false
        val xyRadio = xyRadio
        //自由比例时，按当前边界的比例在视图内重新计算裁剪框，中心点保持不变
        if (xyRadio == null) {
            rectChanged = true
            // Keeps the frame's own proportions but scales them to fill viewRect along the tighter
            // axis. Example: viewRect 1000x800 (1.25) and boundary 300x600 (0.5); 0.5 is not above
            // 1.25, so the height becomes 800 and the width 400, centred on the old cropRect
            // centre.
            val ratio = boundaryRect.width() / boundaryRect.height().toFloat()
            val ratioView = viewRect.width() / viewRect.height().toFloat()
            val cropWidth: Float
            val cropHeight: Float
            if (ratio > ratioView) {
                cropWidth = viewRect.width().toFloat()
                cropHeight = cropWidth / ratio
            } else {
                cropHeight = viewRect.height().toFloat()
                cropWidth = cropHeight * ratio
            }
            cropRect.set(
                (cropRect.centerX() - cropWidth / 2).roundToInt(),
                (cropRect.centerY() - cropHeight / 2).roundToInt(),
                (cropRect.centerX() + cropWidth / 2).roundToInt(),
                (cropRect.centerY() + cropHeight / 2).roundToInt()
            )
        }

        val leftDelta = cropRect.left - boundaryRect.left
        val topDelta = cropRect.top - boundaryRect.top
        val rightDelta = cropRect.right - boundaryRect.right
        val bottomDelta = cropRect.bottom - boundaryRect.bottom
        // When the frame already matches cropRect there is nothing to animate, and animator stays
        // null from cancelRunningAnimator.
        if (rightDelta == 0 && bottomDelta == 0 && topDelta == 0 && leftDelta == 0) {
            return
        }
        animator?.let {
            if (it.isRunning) {
                it.end()
            }
        }
        val offsetX: Int
        val offsetY: Int
        // A same-size shift along one axis is reported as an offset rather than a resize. For
        // example, a frame sitting 40 px above an equal-size cropRect gives topDelta = bottomDelta
        // = 40, so offsetY is 40 and offsetX is 0.
        if (rightDelta == 0 && leftDelta == 0 && topDelta == bottomDelta) {
            offsetX = 0
            offsetY = topDelta
        } else if (topDelta == 0 && bottomDelta == 0 && leftDelta == rightDelta) {
            offsetX = leftDelta
            offsetY = 0
        } else {
            offsetX = 0
            offsetY = 0
        }
        // Only the animated fraction is used; the int values 1 to 0 are never read.
        val anim = ValueAnimator.ofInt(1, 0)
        anim.duration = 500L
        var prevFraction = 0f
        anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // onOffsetChanged gets the offset times the change in fraction since the last
                // frame. The listener therefore receives increments that add up to about the whole
                // offset, minus rounding on each frame.
                val delta = animation.animatedFraction - prevFraction
                prevFraction = animation.animatedFraction
                // Each edge sits at its cropRect edge minus the remaining share of its delta. At
                // fraction 0 this is the starting boundary, and at fraction 1 it is exactly
                // cropRect.
                val reversedFraction = 1 - animation.animatedFraction
                val newLeft = cropRect.left - (leftDelta * reversedFraction).roundToInt()
                val newTop = cropRect.top - (topDelta * reversedFraction).roundToInt()
                val newRight = cropRect.right - (rightDelta * reversedFraction).roundToInt()
                val newBottom = cropRect.bottom - (bottomDelta * reversedFraction).roundToInt()

                if (offsetX != 0 || offsetY != 0) {
                    boundaryClickListener?.onOffsetChanged(
                        (offsetX * delta).roundToInt(), (offsetY * delta).roundToInt()
                    )
                } else {
                    // boundaryRect still holds the previous frame here, so the listener gets the
                    // old and new edges together. rectChanged is true only when cropRect was refit
                    // in free mode.
                    boundaryClickListener?.onBoundaryChanged(
                        boundaryRect.left,
                        boundaryRect.top,
                        boundaryRect.right,
                        boundaryRect.bottom,
                        newLeft,
                        newTop,
                        newRight,
                        newBottom,
                        rectChanged
                    )
                }

                // Passing format = true skips the minimum-size and canRollBackTo checks, so these
                // frame updates are never refused.
                setBoundaryRect(newLeft, newTop, newRight, newBottom, true)
                this@BoundaryBorderView.invalidate()
            }
        })
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // ValueAnimator also calls this after cancel() and end(), so the listener hears it
                // when cancelRunningAnimator or cancelAnimation stops a run.
                boundaryClickListener?.onAnimationEnded()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        anim.start()
        this.animator = anim
    }

    private fun setTouchFocus(touchFocus: Int) {
        this.touchFocus = touchFocus
    }

    /**
     * Repeats are ignored, so entering mode 0 again does not restart the snap. Mode 0 starts
     * animateToBoundary, modes 1 and 2 set firstDragEvent, and mode 3 only changes the mask shade.
     */
    private fun setTouchMode(touchMode: Int) {
        if (this.touchMode == touchMode) return
        this.touchMode = touchMode
        when (this.touchMode) {
            0 -> animateToBoundary()
            1, 2 -> firstDragEvent = true
        }
        this.invalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Circle and square modes take no touches, so the frame cannot be dragged in them.
        if (event == null || cropMode == 2 || cropMode == 1) {
            return false
        }
        // onEventHandled must see ACTION_DOWN before the detector does, so touchMode, touchFocus
        // and firstDragEvent are in place for the first scroll callback.
        val handled = onEventHandled(event)
        gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // Mode is reset only after the detector has seen the ACTION_UP or ACTION_CANCEL.
            setTouchMode(0)
        }
        return handled
    }

    var boundaryClickListener: BoundaryClickListener? = null

    /**
     * Claims a gesture only when its ACTION_DOWN lands on a corner or edge handle; any other
     * gesture returns false, so this view does not take it. After a hit, later events are
     * forwarded until ACTION_UP.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        val x = event.x.roundToInt()
        val y = event.y.roundToInt()
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (cornerRects.firstOrNull { it.contains(x, y) } != null
                || edgeRects.firstOrNull { it.contains(x, y) } != null) {
                touchInBorder = true
                return super.dispatchTouchEvent(event)
            }
        } else if (touchInBorder) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                touchInBorder = false
            }
            return super.dispatchTouchEvent(event)
        }
        return false
    }

    /**
     * Saves the canvas and clips it to the view. Each branch then removes the frame's interior
     * from the clip, so drawMask shades only the outside. drawMask calls restore, so the border
     * and handles drawn after it are not clipped.
     */
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        canvas.save()
        canvas.clipRect(0f, 0f, width.toFloat(), height.toFloat())
        when (cropMode) {
            2 -> {
                canvas.clipRect(boundaryRect, Region.Op.DIFFERENCE)
                drawMask(canvas)
                paint.apply {
                    style = Paint.Style.STROKE
                    strokeWidth = BORDER_WIDTH
                }.let {
                    canvas.drawRect(boundaryRect, it)
                }
            }
            1 -> {
                // The circle's radius is the larger half-side, so a non-square frame is covered by
                // the circle.
                clipPath.addCircle(
                    boundaryRect.centerX().toFloat(),
                    boundaryRect.centerY().toFloat(),
                    max(boundaryRect.width() / 2, boundaryRect.height() / 2).toFloat(),
                    Path.Direction.CCW
                )
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE)
                clipPath.reset()
                drawMask(canvas)
                paint.apply {
                    style = Paint.Style.STROKE
                    strokeWidth = BORDER_WIDTH
                    isAntiAlias = true
                }.let {
                    canvas.drawCircle(
                        boundaryRect.centerX().toFloat(),
                        boundaryRect.centerY().toFloat(),
                        max(boundaryRect.width() / 2, boundaryRect.height() / 2).toFloat(),
                        it
                    )
                }
            }
            else -> {
                // Free mode shades the outside, draws a filled dot on each corner, strokes the
                // border, and shows the thirds grid while a corner is being dragged.
                canvas.clipRect(boundaryRect, Region.Op.DIFFERENCE)
                drawMask(canvas)
                paint.apply {
                    style = Paint.Style.FILL
                }.let {
                    canvas.drawCircle(
                        boundaryRect.left.toFloat(),
                        boundaryRect.top.toFloat(),
                        CORNER_RADIUS,
                        paint
                    )
                    canvas.drawCircle(
                        boundaryRect.left.toFloat(),
                        boundaryRect.bottom.toFloat(),
                        CORNER_RADIUS,
                        paint
                    )
                    canvas.drawCircle(
                        boundaryRect.right.toFloat(),
                        boundaryRect.top.toFloat(),
                        CORNER_RADIUS,
                        paint
                    )
                    canvas.drawCircle(boundaryRect.right.toFloat(),
                        boundaryRect.bottom.toFloat(),
                        CORNER_RADIUS,
                        paint)
                }
                paint.apply {
                    style = Paint.Style.STROKE
                    strokeWidth = BORDER_WIDTH
                }.let {
                    canvas.drawRect(boundaryRect, it)
                }
                if (touchMode == 1) {
                    // Reuses the stroke paint with a thinner width; the next draw sets
                    // BORDER_WIDTH again before stroking the border.
                    paint.strokeWidth = INNER_LINE_WIDTH
                    canvas.drawLines(getInnerBoundaryRect(), paint)
                }
            }
        }
    }

    /**
     * Fills whatever the caller's clip leaves, using one shade in idle mode 0 and another in any
     * active mode, each chosen by the dark-theme setting. The trailing restore pairs with the save
     * in onDraw, so this must run once per draw, after that save.
     */
    private fun drawMask(canvas: Canvas) {
        when (touchMode) {
            0 -> {
                if (UgcSettings.holder.isDarkTheme()) {
                    canvas.drawColor(Color.parseColor("#B3444444"))
                } else {
                    canvas.drawColor(context.resources.getColor(R.color.ea))
                }
            }
            else -> {
                if (UgcSettings.holder.isDarkTheme()) {
                    canvas.drawColor(Color.parseColor("#80444444"))
                } else {
                    canvas.drawColor(context.resources.getColor(R.color.e9))
                }
            }
        }
        canvas.restore()
    }

    private fun onEventHandled(event: MotionEvent): Boolean {
        // Every non-down event returns true so the gesture continues. On ACTION_DOWN the result
        // says whether a handle was hit.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return true
        val x = event.x.roundToInt()
        val y = event.y.roundToInt()
        // The sequence is lazy, so firstOrNull stops at the first rect containing the point, and
        // only that index becomes touchFocus.
        val foundAtCorner = cornerRects.asSequence().filterIndexed { i, rect ->
            val contain = rect.contains(x, y)
            if (contain) {
                setTouchFocus(i)
                setTouchMode(1)
            }
            contain
        }.firstOrNull()
        if (foundAtCorner != null) {
            return true
        }
        val foundAtEdge = edgeRects.asSequence().filterIndexed { i, rect ->
            val contain = rect.contains(x, y)
            if (contain) {
                setTouchFocus(i)
                setTouchMode(2)
            }
            contain
        }.firstOrNull()
        return if (foundAtEdge != null) {
            true
        } else {
            false
        }
    }

    /**
     * Fits the ratio inside viewRect, centred, and snaps boundaryRect to it without size checks;
     * it does not store xyRadio. Example: viewRect 1000x800 with (1, 1): 1000*1 > 1*800, so 200 is
     * trimmed from the width, 100 per side, giving 800x800. With an odd delta, integer halving
     * trims one pixel less.
     */
    private fun applyXyRatio(value: Pair<Int, Int>) {
        var cropHeightDelta = 0
        var cropWidthDelta = 0
        if (viewRect.width() * value.second > value.first * viewRect.height()) {
            cropWidthDelta = viewRect.width() - value.first * viewRect.height() / value.second
        } else {
            cropHeightDelta = viewRect.height() - viewRect.width() * value.second / value.first
        }
        cropRect.set(
            viewRect.left + cropWidthDelta / 2,
            viewRect.top + cropHeightDelta / 2,
            viewRect.right - cropWidthDelta / 2,
            viewRect.bottom - cropHeightDelta / 2
        )
        setBoundaryRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, true)
        invalidate()
    }

    /**
     * Moves one edge by delta; with a ratio, it also spreads the matching change over the two
     * perpendicular edges, half to each. Example: (4, 3), left edge, delta 8 (finger moved 8 px
     * left): dx = 3*8/4/2 = 3, so left moves out 8 and top and bottom move out 3 each, growing 8
     * by 6.
     */
    private fun adjustByDelta(edge: Int, delta: Int) {
        val xyRadio = xyRadio
        when (edge) {
            0, 2 -> {
                val dx = when (xyRadio) {
                    null -> 0
                    else -> xyRadio.second * delta / xyRadio.first / 2
                }
                when (edge) {
                    0 -> {
                        offsetBoundary(-delta, -dx, 0, dx)
                    }
                    2 -> {
                        offsetBoundary(0, dx, -delta, -dx)
                    }
                }
            }
            1, 3 -> {
                val dy = when (xyRadio) {
                    null -> 0
                    else -> xyRadio.first * delta / xyRadio.second / 2
                }
                when (edge) {
                    1 -> {
                        offsetBoundary(-dy, -delta, dy, 0)
                    }
                    3 -> {
                        offsetBoundary(dy, 0, -dy, -delta)
                    }
                }
            }
        }
    }

    /**
     * Takes the larger scroll component as leading. With a ratio it derives the other component
     * from it, so the frame keeps its proportions; without one, both pass through. Example: (1,
     * 1), corner 0, dx -5, dy -2: restDx = restDy = -5, so left and top each move in by 5.
     */
    private fun moveCornerByDelta(corner: Int, dx: Int, dy: Int) {
        val xyRadio = xyRadio
        val restDx = when {
            abs(dx) > abs(dy) -> dx
            xyRadio == null -> dx
            else -> (dy) * xyRadio.first / xyRadio.second
        }
        val restDy = when {
            abs(dx) > abs(dy) -> {
                when (xyRadio) {
                    null -> dy
                    else -> (dx) * xyRadio.second / xyRadio.first
                }
            }
            else -> dy
        }
        when (corner) {
            0 -> offsetBoundary(-restDx, -restDy, 0, 0)
            // Corners 1 and 3 lie on the anti-diagonal, so in ratio mode the derived component's
            // sign is flipped against corners 0 and 2.
            1 -> when {
                xyRadio == null -> offsetBoundary(0, -restDy, -restDx, 0)
                abs(dx) > abs(dy) -> offsetBoundary(0, restDy, -restDx, 0)
                else -> offsetBoundary(0, -restDy, restDx, 0)
            }
            2 -> offsetBoundary(0, 0, -restDx, -restDy)
            3 -> when {
                xyRadio == null -> offsetBoundary(-restDx, 0, 0, -restDy)
                abs(dx) > abs(dy) -> offsetBoundary(-restDx, 0, 0, restDy)
                else -> offsetBoundary(restDx, 0, 0, -restDy)
            }
        }
    }

    private fun setHandleRect(rect: Rect, centerX: Int, centerY: Int, radius: Int) {
        rect.set(
            centerX - radius, centerY - radius,
            centerX + radius, centerY + radius)
    }

    /**
     * Adds each value to the current edge and goes through the checked path, so a step that would
     * shrink too far, or that canRollBackTo rejects, is dropped whole.
     */
    private fun offsetBoundary(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        setBoundaryRect(
            boundaryRect.left + left, boundaryRect.top + top,
            boundaryRect.right + right, boundaryRect.bottom + bottom)
    }

    /**
     * Unless format is true, the whole change is refused when the new width or height is at or
     * below the smaller of the minimum and the cropRect size, or when canRollBackTo returns true.
     * A refused change is logged, and the rect and handles stay as they were. Example: a limit of
     * 216 refuses width 216 and accepts 217.
     */
    private fun setBoundaryRect(left: Int = boundaryRect.left, top: Int = boundaryRect.top,
                                right: Int = boundaryRect.right, bottom: Int = boundaryRect.bottom,
                                format: Boolean = false) {
        val w = right - left
        val h = bottom - top
        if (!format) {
            if (w <= min(minBorderWidth, cropRect.width())
                || h <= min(minBorderHeight, cropRect.height())
                || boundaryClickListener?.canRollBackTo(left, top,
                    right, bottom) == true) {
                CoreUtils.logger.e("cropView",
                    "autoRollBackTo Terminate ${w <= minBorderWidth} $w $minBorderWidth  " +
                            "${h <= minBorderHeight} $h $minBorderHeight")
                return
            }
        }
        boundaryRect.set(left, top, right, bottom)
        // Each edge band spans its side's length and reaches borderInset on both sides of it. The
        // corner squares, 2*borderInset wide, are indexed clockwise from top-left.
        edgeRects[0].set(
            left - borderInset, top,
            left + borderInset, bottom
        )
        edgeRects[1].set(
            left, top - borderInset,
            right, top + borderInset
        )
        edgeRects[2].set(
            right - borderInset, top,
            right + borderInset, bottom
        )
        edgeRects[3].set(
            left, bottom - borderInset,
            right, bottom + borderInset
        )
        setHandleRect(cornerRects[0], left, top, borderInset)
        setHandleRect(cornerRects[1], right, top, borderInset)
        setHandleRect(cornerRects[2], right, bottom, borderInset)
        setHandleRect(cornerRects[3], left, bottom, borderInset)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // On a size change, all three rects reset to the view inset by borderInset, and any ratio
        // is then applied again.
        if (changed) {
            //初始化为视图内缩borderInset后的整个区域
            viewRect.set(borderInset, borderInset, width - borderInset, height - borderInset)
            cropRect.set(borderInset, borderInset, width - borderInset, height - borderInset)
            setBoundaryRect(
                borderInset, borderInset,
                width - borderInset, height - borderInset, true
            )
            //按照当前的裁剪比例调整裁剪框
            xyRadio?.let {
                applyXyRatio(it)
            }
        }
        if (!hasLaidOut) {
            hasLaidOut = true
            boundaryClickListener?.onLayoutReady()
        }
    }

    /**
     * Mode 3 marks the frame as moved from outside; it switches to the active mask, but the
     * gesture detector ignores it. Releasing leaves only mode 3, snapping through
     * animateToBoundary, and does not disturb a corner or edge drag.
     */
    fun setDragging(dragging: Boolean) {
        if (dragging) {
            setTouchMode(3)
            invalidate()
        } else if (touchMode == 3) {
            setTouchMode(0)
            invalidate()
        }
    }

    /**
     * Clears animator before ending it, so inAnim reads false. end() jumps to the final frame,
     * leaving boundaryRect on cropRect and firing onAnimationEnded.
     */
    fun cancelAnimation() {
        animator?.let {
            animator = null
            if (it.isRunning) {
                it.end()
            }
        }
    }

    /**
     * canRollBackTo is consulted on each checked setBoundaryRect call, and returning true vetoes
     * that step.
     */
    interface BoundaryClickListener {
        fun onLayoutReady()
        fun onBoundaryChanged(
            originBoundaryLeft: Int,
            originBoundaryTop: Int,
            originBoundaryRight: Int,
            originBoundaryBottom: Int,
            boundaryLeft: Int,
            boundaryTop: Int,
            boundaryRight: Int,
            boundaryBottom: Int,
            rectChanged: Boolean)

        fun onOffsetChanged(left: Int, top: Int)

        fun onAnimationEnded()

        fun canRollBackTo(left: Int, top: Int, right: Int, bottom: Int): Boolean
    }

    init {
        paint.color = context.resources.getColor(R.color.qy)
        // loadAttributes runs before the first layout, so borderInset is set by the time onLayout
        // builds the rects.
        loadAttributes()
    }

    companion object {
        val BORDER_WIDTH = 2.dpToPx()
        val CORNER_RADIUS = 5.dpToPx()
        val edgeTolerance = 1.dpToPx()
        /**
         * Half a dp, used for the thirds grid lines.
         */
        private val INNER_LINE_WIDTH = 1.dpToPx() / 2
    }
}
