/*
 * Plays a one-second sweep over the preview area. The original bitmap is shown inside a container
 * whose width shrinks to nothing, while a light view slides along with it. setPreviewRect insets
 * the content to the preview by padding, reading this layout's current size, so it belongs after
 * layout. The container and light are shown only while the sweep runs and are left invisible
 * afterwards.
 */
package com.bytedance.i18n.ugc.image_enhance.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.utils.DimensionUtils as DisplayUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import world.social.group.video.share.R

class ImageEnhanceAnimationLayout(context: Context) : FrameLayout(context) {

    companion object {}

    init {
        View.inflate(context, R.layout.ugc_edit_image_enhance_animation_layer, this)
    }

    fun setPreviewRect(rect: Rect) {
        // Right and bottom edges become padding measured from this layout's size; e.g. width 1080
        // and rect.right 1000 give right padding 80.
        setPadding(rect.left, rect.top, width - rect.right, height - rect.bottom)
    }

    fun playEnhanceAnimation(bitmap: Bitmap) {
        findViewById<View>(R.id.enhance_light).background = CoreUtils.getDrawable(context, R.drawable.b3j, null)
        val originalImageView = findViewById<SimpleImageView>(R.id.original_image)
        val rootView = findViewById<FrameLayout>(R.id.enhance_root_view)
        val light = findViewById<View>(R.id.enhance_light)
        originalImageView.setImageBitmap(bitmap)
        // The image keeps its measured width as a fixed width, so it does not shrink with its
        // narrowing container; the same width is the sweep's start value.
        val width = originalImageView.width
        val layoutParams = originalImageView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = width
        originalImageView.layoutParams = layoutParams
        // The sweep ends 21 dp below zero so the light keeps travelling after the container has
        // fully collapsed.
        val endValue = -DisplayUtils.dpToPx(21, context).toInt()
        val animator = ValueAnimator.ofInt(width, endValue)
        animator.duration = 1000L
        // An ease-in-out cubic curve with control points (0.25, 0) and (0.25, 1).
        animator.interpolator = PathInterpolatorCompat.create(0.25f, 0.0f, 0.25f, 1.0f)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // A value that is not an Int falls back to 0.
                val value = animation.animatedValue as? Int ?: 0
                // The root view shrinks until the animated value turns negative
                if (value >= 0) {
                    val rootLayoutParams = rootView.layoutParams as FrameLayout.LayoutParams
                    rootLayoutParams.width = value
                    rootView.layoutParams = rootLayoutParams
                }
                // The light follows the shrinking edge
                light.translationX = (endValue + width - value).toFloat()
            }
        })
        // The first listener only shows the views at the start, and the second only hides them at
        // the end. A cancelled animator still reaches onAnimationEnd, so a cancel hides them too.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                // Both views show only while the sweep runs.
                rootView.visibility = View.VISIBLE
                light.visibility = View.VISIBLE
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Invisible, so the views keep their layout space after the sweep.
                rootView.visibility = View.INVISIBLE
                light.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        // Each call starts its own animator. One still running from an earlier call keeps writing
        // to the same views.
        animator.start()
    }
}
