/*
 * Moves the view itself through its translation, rotation and scale rather than through the text
 * layout, and draws a close mark over its own content. onTouchEvent checks in turn for a close
 * tap, a two-finger gesture and a one-finger drag. Every event except the close tap and two-finger
 * events goes on to the text field. lastSpan links the frames of a pinch; it is cleared whenever
 * the two-finger branch isn't taken, so a new pinch starts from its own first frame.
 */
package com.ss.android.uilib.edittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Text put on a picture: one finger drags it when draggable, two fingers turn and scale it when
 * rotatable, and in edit mode a closable box shows an x in its top end corner that calls the
 * close listener.
 */
class EditTextWithMaxLineEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : EditTextWithMaxLines(context, attrs, defStyle) {
    private var rotatable = false
    private var draggable = false
    private var closable = false
    private var editMode = false
    private var onClose: (() -> Unit)? = null

    private val closeSize = 24 * resources.displayMetrics.density
    /**
     * The stroke is an eighth of the mark's size; its colour is set from the text colour at each
     * draw.
     */
    private val closePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = closeSize / 8 }
    private var lastX = 0f
    private var lastY = 0f
    private var lastAngle = 0f
    private var lastSpan = 0f

    fun setRotatable(rotatable: Boolean) {
        this.rotatable = rotatable
    }

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setClosable(closable: Boolean) {
        this.closable = closable
        invalidate()
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        invalidate()
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    /** Puts the box back at its place, upright and at its own size. */
    fun reset() {
        scaleX = 1f
        scaleY = 1f
        translationX = 0f
        translationY = 0f
        rotation = 0f
    }

    private fun showsClose() = closable && editMode

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showsClose()) {
            closePaint.color = currentTextColor
            // Adding the scroll offsets keeps the mark at the visible top right corner while the
            // text is scrolled.
            val left = width - closeSize + scrollX
            canvas.drawLine(left, scrollY.toFloat(), left + closeSize, scrollY + closeSize, closePaint)
            canvas.drawLine(left, scrollY + closeSize, left + closeSize, scrollY.toFloat(), closePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The close area is the closeSize square at the top right in view coordinates. It is
        // checked only on release, and the tap is consumed there.
        if (event.actionMasked == MotionEvent.ACTION_UP && showsClose() && event.x >= width - closeSize && event.y <= closeSize) {
            onClose?.invoke()
            return true
        }
        if (event.pointerCount >= 2 && rotatable) {
            // Angle and distance between the first two pointers; their changes from frame to frame
            // turn and scale the view.
            val dx = event.getX(1) - event.getX(0)
            val dy = event.getY(1) - event.getY(0)
            val angle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
            val span = hypot(dx, dy)
            // The first frame of a pinch only records the angle and span, so the view doesn't
            // jump. For example, a span going from 200 to 300 multiplies the scale by 1.5, and an
            // angle going from 10 to 40 degrees adds 30 to the rotation.
            if (event.actionMasked == MotionEvent.ACTION_MOVE && lastSpan > 0f) {
                rotation += angle - lastAngle
                scaleX *= span / lastSpan
                // Both axes take the same scale, so the text is never stretched.
                scaleY = scaleX
            }
            lastAngle = angle
            lastSpan = span
            return true
        }
        lastSpan = 0f
        if (draggable) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because the view's own coordinates shift as
                    // its translation changes during the drag.
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    translationX += event.rawX - lastX
                    translationY += event.rawY - lastY
                    lastX = event.rawX
                    lastY = event.rawY
                }
            }
        }
        // A drag still passes the event on, so the field keeps its own touch handling.
        return super.onTouchEvent(event)
    }
}
