/*
 * A floating editor control that turns touches into delete, scale/rotate, drag, tap and edit
 * gestures, and reports them to a GestureControllerListener. ACTION_DOWN works out which icon's
 * padded bounds hold the touch and saves the view centre, the down point, the scale and the
 * rotation as a baseline. ACTION_MOVE applies scale and rotation relative to that baseline, or
 * sends drag deltas measured from lastTouchPoint. ACTION_UP picks the final callback.
 * PinchCallback input from outside goes through the same applyScale/applyRotation path.
 * updateIconSizes divides icon and spacing sizes by the current scale so they keep the same size
 * on screen.
 */
package com.bytedance.i18n.ugc.gesture.util

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AbTestKeys
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.ugc.gesture.geometry.InnerRect
import com.bytedance.i18n.ugc.gesture.pinch.PinchCallback
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.widget.WidgetController
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.ugc_edit_gesture_gesture_controller_view.view.*
import world.social.group.video.share.R
import kotlin.math.roundToInt

class GestureControllerView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PinchCallback {

    /**
     * Set on each ACTION_DOWN from this view's position plus half its size; the scaling gesture
     * measures its distances and angles from this point.
     */
    private val centerPoint: PointF = PointF()
    private val downPoint: PointF = PointF()
    /**
     * Distance from centerPoint to the down point; it is the divisor when the scale factor is
     * worked out during MOVE.
     */
    private var initialDistance: Float = 0.toFloat()
    private var initialScale: Float = 1.0f
    private var initialRotation: Float = 0f

    /**
     * Null while no gesture is in progress; ACTION_DOWN sets it and ACTION_UP clears it.
     */
    private var viewState: ViewState? = null
    /**
     * Raw position of the previous handled event, so drag deltas are per-event steps rather than
     * totals since the down event.
     */
    private val lastTouchPoint = PointF()

    var editIconEnable = false
    /**
     * When true, the enlarge icon stays hidden and applyScale/applyRotation do nothing.
     */
    var downloadMode = false
    var listener: GestureControllerListener? = null
    var correctListener: WidgetController? = null
    var isVe = false

    /**
     * Turning on shows close, shows edit only if editIconEnable, and shows enlarge unless
     * downloadMode; INVISIBLE keeps each icon's layout space. Either way it calls updateIconSizes,
     * which also shows or hides stroke_view.
     */
    var editMode = false
        set(value) {
            field = value
            if (value) {
                iv_close.setVisibility(View.VISIBLE)
                iv_edit.setVisibility(if (editIconEnable) View.VISIBLE else View.INVISIBLE)
                if (downloadMode) {
                    iv_enlarge.setVisibility(View.INVISIBLE)
                } else {
                    iv_enlarge.setVisibility(View.VISIBLE)
                }
                if (isVe) {
                    test_ve_tag.setVisibility(View.VISIBLE)
                }
            } else {
                iv_close.setVisibility(View.INVISIBLE)
                iv_enlarge.setVisibility(View.INVISIBLE)
                iv_edit.setVisibility(View.INVISIBLE)
                test_ve_tag.setVisibility(View.INVISIBLE)
            }
            updateIconSizes(scaleX)
        }

    /**
     * Keeps the scale within 0.4..10, so 12 becomes 10 and 0.2 becomes 0.4.
     */
    private fun clampScale(scale: Float): Float {
        var scale = scale
        if (scale < 0.4f) {
            scale = 0.4f
        } else if (scale > 10f) {
            scale = 10f
        }
        return scale
    }

    private var mTouchSlop: Int = 0

    init {
        View.inflate(context, R.layout.ugc_edit_gesture_gesture_controller_view, this)
        val vc = ViewConfiguration.get(context)
        // System touch slop in pixels; it is the movement limit that separates a tap from a drag.
        mTouchSlop = vc.scaledTouchSlop
    }

    /**
     * Always intercepting means the child icons never get touches themselves; onTouchEvent
     * hit-tests their bounds by hand.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    /**
     * True while a DRAGGING touch can still count as a tap; cleared once movement passes the touch
     * slop.
     */
    private var tapPending = true
    private var pressTime = 0L
    /**
     * Whether the last applied rotation was snapped; null until the first rotation.
     */
    private var alignedState: Boolean? = null

    private fun hitTestStroke(ev: MotionEvent): Int? {
        return stroke_view.hitTest(PointF(ev.x, ev.y), this.matrix)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                // Sets both baselines before the hit tests. An enlarge touch needs them for
                // scaling, and other touches get them without using them.
                centerPoint.set(x + width / 2, y + height / 2)
                downPoint.set(event.rawX, event.rawY)
                initialDistance = ViewUtils.distance(
                    centerPoint.x,
                    centerPoint.y,
                    downPoint.x,
                    downPoint.y
                ).toFloat()
                // Baselines, so MOVE applies changes relative to the state at touch-down.
                initialScale = scaleX
                initialRotation = rotation

                // Order matters: close is checked before enlarge and enlarge before edit, so
                // overlapping padded bounds go to the earlier icon. Each icon's bounds grow by
                // EDGE_SLOP on every side.
                this.viewState = when {
                    editMode && event.x >= iv_close.left - EDGE_SLOP && event.x <= iv_close.right + EDGE_SLOP
                            && event.y >= iv_close.top - EDGE_SLOP && event.y <= iv_close.bottom + EDGE_SLOP -> ViewState.DELETING
                    editMode && event.x >= iv_enlarge.left - EDGE_SLOP && event.x <= iv_enlarge.right + EDGE_SLOP
                            && event.y >= iv_enlarge.top - EDGE_SLOP && event.y <= iv_enlarge.bottom + EDGE_SLOP -> {
                        listener?.onScaleStart()
                        ViewState.SCALING
                    }
                    editMode && event.x >= iv_edit.left - EDGE_SLOP && event.x <= iv_edit.right + EDGE_SLOP
                            && event.y >= iv_edit.top - EDGE_SLOP && event.y <= iv_edit.bottom + EDGE_SLOP ->  ViewState.EDITING
                    // This box runs from the close icon's top-left to the enlarge icon's
                    // bottom-right, limited by the edit icon's right and top. It applies whether
                    // or not editMode is on.
                    event.x >= iv_close.left - EDGE_SLOP && event.x <= iv_enlarge.right + EDGE_SLOP && event.x <= iv_edit.right + EDGE_SLOP
                            && event.y >= iv_close.top - EDGE_SLOP && event.y <= iv_enlarge.bottom + EDGE_SLOP && event.y >= iv_edit.top - EDGE_SLOP -> {
                        // Outside editMode no tap is possible, and MOVE starts dragging at once
                        // without waiting for the slop.
                        tapPending = editMode
                        ViewState.DRAGGING
                    }
                    else -> {
                        // Touches outside the controller area are not consumed
                        return false
                    }
                }
                pressTime = System.currentTimeMillis()

                listener?.onTouchDown(this)

            }
            // Runs on every release, whatever the state, so scale-end and the disabled correction
            // are reported even after a plain drag.
            MotionEvent.ACTION_UP -> {
                listener?.onScaleEnd()
                correctListener?.setEnabled(false)


                // A delete needs the release to still be inside the close icon, without slop;
                // sliding off cancels it.
                if (viewState == ViewState.DELETING
                    && event.x >= iv_close.left
                    && event.x <= iv_close.right
                    && event.y >= iv_close.top
                    && event.y <= iv_close.bottom
                ) {
                    listener?.onDelete(this)
                } else if (viewState == ViewState.DRAGGING && tapPending
                    && System.currentTimeMillis() - pressTime < 200


                    && System.currentTimeMillis() - lastTapTime > 300
                    && ViewUtils.distance(downPoint.x, downPoint.y, event.rawX, event.rawY) < mTouchSlop
                ) {
                    // Tap path: still tapPending, pressed under 200 ms, more than 300 ms after the
                    // last tap of any instance, and moved less than the slop. For example, 150 ms
                    // with 3 px of movement and an 8 px slop counts as a tap. A visible retry icon
                    // also reports onRetry, and handling still goes on.
                    if (sticker_retry.visibility == View.VISIBLE) {
                        listener?.onRetry(this)
                    }
                    val hit = hitTestStroke(event)

                    // A hit inside the stroke view selects that sticker; otherwise the tap opens
                    // edit.
                    if (hit != null && listener != null) {
                        listener?.onStickerSelected(hit)
                    } else {
                        listener?.onEdit(this)
                    }
                    lastTapTime = System.currentTimeMillis()
                } else if (viewState == ViewState.DRAGGING) {
                    // Reached for drags and for presses that failed a tap condition.
                    listener?.onDragEnd(this, view_container)
                } else if (viewState == ViewState.EDITING) {
                    listener?.onEdit(this)
                }

                // Clearing the state makes any later MOVE do nothing until the next ACTION_DOWN.
                viewState = null

            }
            MotionEvent.ACTION_MOVE -> {


                when (viewState) {
                    ViewState.SCALING -> {
                        val currentDistance = ViewUtils.distance(
                            centerPoint.x,
                            centerPoint.y,
                            event.rawX,
                            event.rawY
                        ).toFloat()
                        // Example: initialDistance 100, current 150 and initialScale 1.2 give 1.8
                        // before clamping.
                        val scaleFactor = currentDistance / initialDistance
                        val newScale = initialScale * scaleFactor
                        applyScale(newScale)

                        // The angle swept from the down point around the centre is added to the
                        // baseline rotation.
                        val rotationAngle = ViewUtils.angleBetween(
                            centerPoint.x,
                            centerPoint.y,
                            downPoint.x,
                            downPoint.y,
                            event.rawX,
                            event.rawY
                        )
                        applyRotation(initialRotation + rotationAngle.toFloat())
                    }
                    ViewState.DRAGGING -> {
                        // Once the slop is passed, the gesture stays a drag until release.
                        if (ViewUtils.distance(downPoint.x, downPoint.y, event.rawX, event.rawY) > mTouchSlop) {
                            tapPending = false
                        }
                        if (!tapPending) {
                            val dx = event.rawX - lastTouchPoint.x
                            // If the move would bring translationX within 2 px of 0 (cx 0.5 in
                            // setTransform), the delta becomes -translationX to snap to centre.
                            // For example, translationX 5 with dx -4 reports -5. The view only
                            // reports the delta; it doesn't move itself here.
                            val reachEdge = Math.abs(translationX + dx) <= 2
                            listener?.onDrag(this, if (reachEdge) -translationX else dx, event.rawY - lastTouchPoint.y)
                            correctListener?.setEnabled(reachEdge)
                        }
                    }
                    else -> Unit
                }
                invalidate()
            }
        }

        // Also runs on DOWN, so the first MOVE delta is measured from the down point.
        lastTouchPoint.set(event.rawX, event.rawY)
        return true
    }

    /**
     * Applies the same clamped value to both axes, then shrinks the icons to match and notifies
     * the listener.
     */
    private fun applyScale(newScale: Float) {
        if (downloadMode) {
            return
        }
        var clamp = clampScale(newScale)
        scaleX = clamp
        scaleY = clamp
        updateIconSizes(clamp)
        listener?.onScale(this, clamp)
    }


    fun addViewToContainer(view: View, layoutParams: FrameLayout.LayoutParams) {
        view_container.addView(view, layoutParams)
    }

    override fun onScaleStart() {
        listener?.onScaleStart()
    }

    /**
     * Matches ACTION_UP handling for pinches driven from outside.
     */
    override fun onScaleEnd() {
        listener?.onScaleEnd()
        correctListener?.setEnabled(false)
    }

    override fun onScale(scale: Float) {
        applyScale(scale)
    }

    override fun onRotate(rotation: Float) {
        applyRotation(rotation)
    }

    /**
     * Snaps to 0 within -5..5 and to 180 within 175..185. For example, 4.2 becomes 0 and 178
     * becomes 180, while -178 stays as it is because the ranges don't wrap around.
     */
    private fun applyRotation(rotation: Float) {
        if (downloadMode) {
            return
        }

        // Align with screen
        val aligned = when (rotation) {
            in -5f..5f -> {
                0f
            }
            in 175f..185f -> {
                180f
            }
            else -> {
                null
            }
        }
        val realAngle = aligned ?: rotation
        setRotation(realAngle)
        listener?.onRotate(this, realAngle)
        // Release is called only on the change from unsnapped to snapped, not on the first
        // rotation or while staying snapped.
        if (alignedState == false && aligned != null) {
            correctListener?.release()
        }
        alignedState = aligned != null
    }


    private fun updateIconSizes(scale: Float) {
        // Dividing by the scale cancels the view's own scaling. At scale 2, a 60 px icon is set to
        // 30 px and shows as 60 px on screen.
        val iconSize = (DimensionUtils.dpToPx(20) / scale).roundToInt()
        val layoutParams = iv_close.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            iv_close.layoutParams = layoutParams
        }
        val enlargeParams = iv_enlarge.layoutParams as? ConstraintLayout.LayoutParams
        if (enlargeParams != null) {
            enlargeParams.width = iconSize
            enlargeParams.height = iconSize
            iv_enlarge.layoutParams = enlargeParams
        }
        val editParams = iv_edit.layoutParams as? ConstraintLayout.LayoutParams
        if (editParams != null) {
            editParams.width = iconSize
            editParams.height = iconSize
            iv_edit.layoutParams = editParams
        }

        // The 12dp gap between the icons and the content is scaled back in the same way, and
        // stroke_view gets it as its margin.
        val space = (DimensionUtils.dpToPx(12) / scale).roundToInt()
        val lt_space = left_top_space.layoutParams as? ConstraintLayout.LayoutParams
        if (lt_space != null) {
            lt_space.setMargins(0, 0, space, space)
            left_top_space.layoutParams = lt_space
        }

        val rb_space = right_bottom_space.layoutParams as? ConstraintLayout.LayoutParams
        if (rb_space != null) {
            rb_space.setMargins(space, space, 0, 0)
            right_bottom_space.layoutParams = rb_space
        }
        // The stroke outline shows only in editMode.
        if (editMode) {
        stroke_view.updateStyle(2, scale = scale, _margin = space)

        } else {
          stroke_view.hide()
        }
    }

    /**
     * Does nothing outside editMode. When the stroke_view fade ends, editMode is set to false,
     * which hides the controls, because the alpha animation alone doesn't change visibility.
     */
    fun fadeOutControls(duration: Long) {
        if (editMode) {
            val fadeOut = AlphaAnimation(1f, 0f)
            fadeOut.duration = duration
            iv_close.startAnimation(fadeOut)

            val fadeOut1 = AlphaAnimation(1f, 0f)
            fadeOut1.duration = duration
            iv_enlarge.startAnimation(fadeOut1)
            if (editIconEnable) {
                val fadeOut3 = AlphaAnimation(1f, 0f)
                fadeOut3.duration = duration
                iv_edit.startAnimation(fadeOut3)
            }
            stroke_view?.let {
                val fadeOut2 = AlphaAnimation(1f, 0f)
                fadeOut2.duration = duration
                fadeOut2.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {

                    }

                    override fun onAnimationEnd(p0: Animation?) {

                        editMode = false

                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                })
                it.startAnimation(fadeOut2)
            }
        }

    }

    /**
     * A centred pivot makes scale and rotation happen around the middle, which matches
     * centerPoint.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        pivotX = (right - left) / 2f
        pivotY = (bottom - top) / 2f
    }

    /**
     * cx and cy are fractions of the output size with 0.5 at the centre. For example, cx 0.75 with
     * width 1000 gives translationX 250. The scale isn't clamped and the listener isn't notified.
     */
    fun setTransform(
        outputWidth: Int, outputHeight: Int,
        cx: Float, cy: Float, scale: Float, absRotation: Float, alpha: Float = 1.0f
    ) {
        translationX = ((cx - 0.5f) * outputWidth.toFloat())
        translationY = ((cy - 0.5f) * outputHeight)
        setScaleX(scale)
        setScaleY(scale)

        setRotation(absRotation)
        setAlpha(alpha)
        updateIconSizes(scaleX)
    }


    fun setInnerRectList(innerRectList: List<InnerRect>) {
        stroke_view.setInnerRectList(innerRectList)
    }

    /**
     * Shows either loading or retry; retry visibility decides whether a tap reports onRetry.
     */
    fun setLoadingStatus(loading: Boolean) {
        if (loading) {
            sticker_loading.visibility = View.VISIBLE
            sticker_retry.visibility = View.GONE
        } else {
            sticker_loading.visibility = View.GONE
            sticker_retry.visibility = View.VISIBLE
        }
    }

    fun setIsVe(isVe: Boolean) {
        // The flag is set only when the AbTestKeys service also reports VE enabled.
        this.isVe = ClassRegistry.getService(AbTestKeys::class.java, 42, 1).isVeEnabled() && isVe
    }

    fun setDebugTag(tag: Int) {
        test_ve_tag.text = "VE:$tag"

    }

    /**
     * Makes the cover visible and loads the URL through a Fresco URI.
     */
    fun setStickerCover(coverUrl: String) {
        sticker_cover.setVisibility(View.VISIBLE)
        sticker_cover.loadImage(FrescoUriHelper.fromUrl(coverUrl))
    }

    enum class ViewState {
        DELETING,
        SCALING,
        DRAGGING,
        EDITING
    }

    companion object {
        // Shared by all instances to debounce taps
        var lastTapTime = 0L

        /**
         * Worked out once when the class loads: 8dp of extra hit padding when the setting is on,
         * otherwise none.
         */
        val EDGE_SLOP: Float = if (UgcSettings.enableExtraTouchSlop()) {
            ViewUtils.dpToPxDefault(8)
        } else {
            0f
        }
    }
}
