/*
 * Shows one emoji choice from a floating multi-like picker: a Lottie animation above a name label,
 * laid out vertically and bottom-aligned. Its status lives in MultiLikeStatusAnimator and changes
 * through animateStatus. bindResource starts the resource's animation and records its name, which
 * later sizes the label. Only when the item is SELECTED does createSelectAnimators return two
 * 300ms animators. One flies the view along a quadratic arc towards the anchor and then dispatches
 * a MultilikeResourceAction; the other fades and shrinks the view. The caller has to start them.
 */
package com.ss.android.buzz.multilike

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.multilike.resource.MultiLikeResourceView
import com.ss.android.buzz.multilike.status.MultiLikeStatusAnimator
import com.ss.android.buzz.multilike.status.MultiLiteItemStatus
import world.social.group.video.share.R

class MultiLikeItemView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attr, defStyle) {

    val statusManager = MultiLikeStatusAnimator(this)

    private val paddingStart = 6.dpToPx().toInt()
    private val textPadding = 12.dpToPx().toInt()
    private val textHeight = 24.dpToPx().toInt()
    private val lottieSize = 68.dpToPx().toInt()
    private val arcHeight = 150.dpToPx().toInt()

    public val status: MultiLiteItemStatus
        get() = statusManager.currentState.status

    private var resource: MultiLikeResourceView? = null

    var description = ""
    /**
     * Recomputed on every read. The description is measured with a fresh paint whose text size is
     * textPadding (12dp) in pixels, and 12dp is then added for padding.
     */
    private val despMeasuredWidth: Float
        get() = Paint().apply {
            isAntiAlias = true
            textSize = textPadding.toFloat()
        }.run {
            measureText(description) + textPadding
        }

    init {
        View.inflate(context, R.layout.feed_multi_like_floating_emoji_item_layout, this)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.BOTTOM
    }

    public fun animateStatus(
        status: MultiLiteItemStatus
    ): Animator? = statusManager.animateToStatus(status)

    fun findCachedView(id: Int): View? = findViewById(id)

    public fun setDespVisible(visible: Boolean) {
        findViewById<TextView>(R.id.tv_desp).visibility = if (visible) View.VISIBLE else View.GONE
    }

    public fun bindResource(resource: MultiLikeResourceView) {
        resource.startAnimation(findViewById(R.id.lottie_view))
        findViewById<TextView>(R.id.tv_desp).text = resource.getEmojiName()
        // Stored so that despMeasuredWidth can size the label when the shrink animation is built.
        description = resource.getEmojiName()
        this.resource = resource
    }

    /**
     * Only the horizontal coordinate is compared with the global visible bounds, and both edges
     * are exclusive; the vertical position is ignored.
     */
    public fun isTouchInside(event: MotionEvent): Boolean {
        val rect = Rect()
        getGlobalVisibleRect(rect)
        return event.x > rect.left && event.x < rect.right
    }

    public fun createSelectAnimators(anchorView: View, dispatcher: ActionDispatcher?): List<Animator> {
        val list = mutableListOf<Animator>()
        if (statusManager.currentState.status == MultiLiteItemStatus.SELECTED) {
            // Starts from the view's current x and y, which include any translation.
            val start = Point(x.toInt(), y.toInt())
            val viewRect = Rect()
            val anchorRect = Rect()
            getGlobalVisibleRect(viewRect)
            anchorView.getGlobalVisibleRect(anchorRect)
            // The end moves the view horizontally by the gap between the anchor's and this view's
            // global left edges, and down by one lottieSize.
            val end = Point(
                x.toInt() + anchorRect.left - viewRect.left,
                y.toInt() + lottieSize
            )
            // The control point is horizontally midway and arcHeight above the end. Each x is
            // halved before adding, so start (101,0) and end (301,136) give 50+150=200, and with
            // arcHeight 300 the point is (200,-164).
            val mid = Point(start.x / 2 + end.x / 2, end.y - arcHeight)
            val textParams = findViewById<TextView>(R.id.tv_desp).layoutParams
            val despWidth = despMeasuredWidth
            val animator = ValueAnimator.ofObject(QuadraticPointEvaluator(mid), start, end)
            animator.addUpdateListener {
                val point = it.animatedValue as? Point
                // If the value is not a Point, the view jumps to 0.
                x = point?.x?.toFloat() ?: 0f
                y = point?.y?.toFloat() ?: 0f
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // This only fires when the flight ends. The resource is null if bindResource
                    // was never called.
                    dispatcher?.dispatchAction(MultilikeResourceAction(resource))
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            animator.duration = 300
            animator.interpolator = PathInterpolatorCompat.create(0.43f, 0.4f, 0.44f, 0.98f)


            val lottieParams = findViewById<LottieAnimationView>(R.id.lottie_view).layoutParams
            val selfParams = layoutParams
            // Scale factor running from 1 to 0, used for the alpha and every size below.
            val animator2 = ValueAnimator.ofFloat(1f, 0f)
            animator2.addUpdateListener {
                val value = it.animatedValue as? Float ?: 0f
                alpha = value
                val width = (value * lottieSize).toInt()
                lottieParams.width = width
                lottieParams.height = width
                findViewById<LottieAnimationView>(R.id.lottie_view).layoutParams = lottieParams

                // Item width is paddingStart plus the scaled Lottie size. With paddingStart 12 and
                // lottieSize 136px, a value of 0.5 gives 80.
                selfParams.width = paddingStart + (value * lottieSize).toInt()
                layoutParams = selfParams

                val currentHeight = (value * textHeight).toInt()
                val currentWidth = (value * despWidth).toInt()
                textParams.height = currentHeight
                textParams.width = currentWidth
                findViewById<TextView>(R.id.tv_desp).layoutParams = textParams
                // The text shrinks from 12dp to 0 in step with the label's box.
                findViewById<TextView>(R.id.tv_desp).setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    value * 12f
                )
            }
            animator2.duration = 300
            animator2.interpolator = PathInterpolatorCompat.create(0.43f, 0.4f, 0.44f, 0.98f)
            list.add(animator)
            list.add(animator2)
        }
        // Empty unless the current status is SELECTED, in which case it holds the flight animator
        // followed by the shrink animator.
        return list
    }
}
