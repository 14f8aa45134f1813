/*
 * Swaps an image view between a normal and a selected image with a two-phase animation whenever
 * its selected state changes. setSelected picks the start and end images through applySelection
 * and then runs the out set, which fades and shrinks the old image. That set's listener chains the
 * in set, which fades and grows the new image, and the in set's listener clears isInAnimation. A
 * resource id above zero always wins over the matching drawable. setResources shows the right
 * image at once without animating.
 */
package com.ss.android.uilib.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView

class SimpleAnimationImageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Image resource for the unselected state; when it is zero or less, normalDrawable is shown
     * instead.
     */
    @JvmField
    var normalRes = 0

    @JvmField
    var selectedRes = 0

    @JvmField
    var normalDrawable: Drawable? = null

    @JvmField
    var selectedDrawable: Drawable? = null

    /**
     * Images for the current transition, filled by applySelection: start is the image leaving and
     * end is the image arriving.
     */
    var startRes = 0

    var endRes = 0

    var startDrawable: Drawable? = null

    var endDrawable: Drawable? = null

    /**
     * True from setSelected until the in set ends; the out set chains the in set only while this
     * is set.
     */
    var isInAnimation = false

    private val fadeOutAnimation: AlphaAnimation =
        AlphaAnimation(1.0f, 0.0f)
    private val fadeInAnimation: AlphaAnimation =
        AlphaAnimation(0.0f, 1.0f)
    /**
     * Shrinks to 60% around the view's centre, because both pivots are half of the view's own
     * size.
     */
    private val scaleDownAnimation: ScaleAnimation =
        ScaleAnimation(
            1.0f,
            0.6f,
            1.0f,
            0.6f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
    private val scaleUpAnimation: ScaleAnimation =
        ScaleAnimation(
            0.6f,
            1.0f,
            0.6f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
    private val overshootInterpolator = OvershootInterpolator(2.0f)
    /**
     * Passing false keeps each child's own duration and interpolator instead of sharing the set's.
     */
    private val outAnimationSet = AnimationSet(false)
    private val inAnimationSet = AnimationSet(false)

    init {
        fadeOutAnimation.duration = 100
        scaleDownAnimation.duration = 100
        // Tension 2 makes the scale pass its target before settling. The out phase lasts 100 ms
        // and the in phase 200 ms, so a full swap takes about 300 ms.
        scaleDownAnimation.setInterpolator(overshootInterpolator)
        fadeInAnimation.duration = 200
        scaleUpAnimation.duration = 200
        scaleUpAnimation.setInterpolator(overshootInterpolator)

        outAnimationSet.addAnimation(fadeOutAnimation)
        outAnimationSet.addAnimation(scaleDownAnimation)
        outAnimationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Puts the leaving image back for the fade-out, replacing the end image that
                // setSelected set just before.
                if (startRes > 0) {
                    setImageResource(startRes)
                } else {
                    setImageDrawable(startDrawable)
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                if (isInAnimation) {
                    if (endRes > 0) {
                        setImageResource(endRes)
                    } else {
                        setImageDrawable(endDrawable)
                    }
                    // Chains the in phase straight after the out phase, for example normal fading
                    // out over 100 ms and then selected fading in over 200 ms.
                    startAnimation(inAnimationSet)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        inAnimationSet.addAnimation(fadeInAnimation)
        inAnimationSet.addAnimation(scaleUpAnimation)
        inAnimationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                isInAnimation = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    override fun setSelected(selected: Boolean) {
        // Returns early on repeated calls, so the same state never re-triggers the animation.
        if (isSelected == selected) {
            return
        }
        super.setSelected(selected)
        applySelection(selected)
        // The end image is set before animating, so the view already shows it if the listeners
        // never run. The out set's start listener then swaps the old image back for the fade.
        if (this.endRes > 0) {
            setImageResource(endRes)
        } else {
            setImageDrawable(endDrawable)
        }
        isInAnimation = true
        startAnimation(outAnimationSet)
    }

    private fun applySelection(selected: Boolean) {
        if (selected) {
            this.startRes = normalRes
            this.startDrawable = normalDrawable
            this.endRes = selectedRes
            this.endDrawable = selectedDrawable
        } else {
            this.startRes = selectedRes
            this.startDrawable = selectedDrawable
            this.endRes = normalRes
            this.endDrawable = normalDrawable
        }
    }

    fun setResources(
        normalRes: Int,
        selectedRes: Int
    ) {
        this.normalRes = normalRes
        // A missing selected resource falls back to the normal one: setResources(a, 0) stores a
        // for both states, so selection changes animate between identical images.
        this.selectedRes = if (selectedRes > 0) selectedRes else normalRes
        // Prepares start and end for the current state and shows the matching image immediately,
        // without animation.
        applySelection(isSelected)
        if (isSelected) {
            setImageResource(this.selectedRes)
        } else {
            setImageResource(normalRes)
        }
    }
}
