/*
 * Base class for draggable floating reading timers. It inflates a layout chosen by the subclass
 * and, when canDrag is set, moves itself with the finger while staying inside its parent's bounds.
 * On release after movement it animates to the nearer side edge, where it is partly hidden by
 * hideWidth, and reports its final screen position to the listener. Hook methods such as
 * onHideStart and bindLifecycle do nothing here and are left for subclasses.
 */
package com.ss.android.buzz.polaris.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.core.view.ViewConfigurationCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.view_preloader.reuse.IPreloadAbleView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import world.social.group.video.share.R
import kotlin.math.sqrt

abstract class AbstractPolarisReadingTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IPreloadAbleView {
    /**
     * The scaled paging touch slop, read once in init.
     */
    private val touchSlop: Int
    open var canDrag: Boolean = false
    /**
     * The number of pixels the timer is pushed past the left or right edge after snapping.
     */
    open var hideWidth: Float = 0f

    /**
     * Captured from the parent on every ACTION_DOWN; it stays 0 until the first touch, and both
     * clamping and snapping use it.
     */
    private var parentHeight: Int = 0
    private var parentWidth: Int = 0
    private var lastRawX: Int = 0
    private var lastRawY: Int = 0
    private var isDragging: Boolean = false
    /**
     * Set by any raw movement during a gesture and reset on ACTION_UP; it decides between snapping
     * and clicking.
     */
    private var hasMoved = false

    /**
     * Called from init, before subclass properties are initialized, so implementations must not
     * read their own fields.
     */
    abstract fun getLayoutId(): Int
    abstract fun setProgress(progress: Int)

    open fun bindLifecycle(lifecycleOwner: LifecycleOwner, position: String) {
    }

    open fun onAmountChanged(amount: String, isNewLevel: Boolean) {
    }

    open fun onVisibilityChanged(isShowing: Boolean) {}
    open fun onDragStateChanged(isDragging: Boolean) {}

    open fun onPressChanged(isPressed: Boolean) {}

    open fun onHideStart() {}

    private fun isDragging(): Boolean {
        return isDragging
    }

    private fun isAtLeftEdge(): Boolean {
        return x == 0f
    }

    private fun isAtRightEdge(): Boolean {
        return x == parentWidth.toFloat() - width
    }

    private var motionListener: PolarisTimerListener? = null

    fun setMotionListener(listener: PolarisTimerListener) {
        motionListener = listener
    }

    init {
        loadStyle(context, attrs)
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        val vc = ViewConfiguration.get(context)
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc)
        ViewReuseHelper.attach(this, context)
    }

    /**
     * When canDrag is false the event goes straight to the RelativeLayout handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canDrag) return super.onTouchEvent(event)
        val eventX = event.rawX.toInt()
        val eventY = event.rawY.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            // Stops the parent from intercepting the rest of the gesture and records the start
            // position and the parent size.
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                isDragging = false
                this.parent.requestDisallowInterceptTouchEvent(true)
                lastRawX = eventX
                lastRawY = eventY
                val parent = this.parent
                if (parent != null) {
                    val parentViewGroup = parent as ViewGroup
                    this.parentHeight = parentViewGroup.height
                    this.parentWidth = parentViewGroup.width
                }
                if (parentHeight <= 0 || parentWidth <= 0) {
                    isDragging = false
                }

                //计算与上次的偏移 当前view的偏移值相当于移动的手指偏移值
                val offsetX = eventX - lastRawX
                val offsetY = eventY - lastRawY
                val offsetD = sqrt(offsetX * offsetX + offsetY * offsetY.toDouble()).toInt()
                isDragging = (offsetD != 0) && (offsetD > touchSlop)

                val xPosition = this.x + offsetX
                val yPosition = this.y + offsetY
                val safeX = when {
                    xPosition < 0 -> 0f
                    xPosition > parentWidth - width -> parentWidth - width.toFloat()
                    else -> xPosition
                }
                val safeY = when {
                    y < 0 -> 0f
                    y + height > parentHeight -> parentHeight - height.toFloat()
                    else -> yPosition
                }
                this.x = safeX
                this.y = safeY
                lastRawX = eventX
                lastRawY = eventY
            }

            // Moves the view by the finger's raw delta, clamped so it stays inside the parent. For
            // example, with parentWidth 1080, width 150 and x=900, a +100 delta gives 1000, which
            // is clamped to 930.
            MotionEvent.ACTION_MOVE -> {
                if (parentHeight <= 0 || parentWidth <= 0) {
                    isDragging = false
                }

                //计算与上次的偏移 当前view的偏移值相当于移动的手指偏移值
                val offsetX = eventX - lastRawX
                val offsetY = eventY - lastRawY
                val offsetD = sqrt(offsetX * offsetX + offsetY * offsetY.toDouble()).toInt()
                if (offsetD == 0 || touchSlop >= offsetD) {
                    isDragging = false
                }
                val xPosition = this.x + offsetX
                val yPosition = this.y + offsetY
                val safeX = when {
                    xPosition < 0 -> 0f
                    xPosition > parentWidth - width -> parentWidth - width.toFloat()
                    else -> xPosition
                }
                val safeY = when {
                    yPosition < 0 -> 0f
                    yPosition + height > parentHeight -> parentHeight - height.toFloat()
                    else -> yPosition
                }
                this.x = safeX
                this.y = safeY
                // Any change in raw position sets isDragging to true, so the slop check above
                // leaves it false only when the finger has not moved.
                if (eventX != lastRawX || eventY != lastRawY) {
                    isDragging = true
                    hasMoved = true
                }
                lastRawX = eventX
                lastRawY = eventY
                if (isDragging) {
                    // Raw coordinates minus event-local coordinates give the screen position of
                    // the view's top-left corner.
                    motionListener?.onDragMoved(
                        listOf(
                            eventX - event.x.toInt(),
                            eventY - event.y.toInt()
                        )
                    )
                }
            }

            MotionEvent.ACTION_UP -> {
                // A gesture with movement snaps and clears the pressed state; one without movement
                // keeps the view pressed and clicks it if it is not clickable.
                if (hasMoved) {
                    snapToEdge(eventX)
                    isPressed = false
                } else {
                    isPressed = true
                    if (!isClickable) performClick()
                }
                hasMoved = false
            }
        }
        // Consumes the event while dragging so the base class does not treat the drag as a press
        // or click.
        return if (!isDragging()) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }

    private fun snapToEdge(eventRawX: Int) {
        if (isAtLeftEdge() && isAtRightEdge()) return
        val coordinates = IntArray(2)
        getLocationOnScreen(coordinates)
        // The side is chosen by the finger's raw x compared with half the parent width, not by the
        // view's centre.
        val isAtRight = eventRawX >= parentWidth / 2
        if (isAtRight) {
            // The final position is reported before the animation starts; y comes from
            // getLocationOnScreen and does not change during the snap.
            motionListener?.onDragEnded(
                listOf(
                    (parentWidth - width + hideWidth).toInt(),
                    coordinates[1]
                )
            )
            // xBy moves the view by a delta. For example, with parentWidth 1080, width 150,
            // hideWidth 50 and x=600, the delta is 380 and the view ends at x=980.
            animate().setInterpolator(DecelerateInterpolator())
                .setDuration(250)
                .xBy(parentWidth - width - x + hideWidth).start()
            return
        }

        // Reports the left-edge position (-hideWidth, screen y) and then animates x to it over
        // 250ms.
        motionListener?.onDragEnded(listOf((-hideWidth).toInt(), coordinates[1]))
        val animator =
            ObjectAnimator.ofFloat(
                this,
                "x",
                x,
                -hideWidth
            )
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 250
        animator.start()
    }

    private fun loadStyle(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, intArrayOf(R.attr.f0), 0, 0)
        typedArray.recycle()
    }
}
