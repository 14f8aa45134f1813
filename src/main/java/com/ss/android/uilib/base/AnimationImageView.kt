package com.ss.android.uilib.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * An icon that shows its selected image while selected and its normal image otherwise, and
 * grows in with a bounce when selected by the user.
 */
open class AnimationImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var running = false

    fun setImageResources(selectedRes: Int, normalRes: Int, selected: Boolean) {
        setImageDrawables(ContextCompat.getDrawable(context, selectedRes), ContextCompat.getDrawable(context, normalRes))
        isSelected = selected
    }

    open fun setImageDrawables(selectedDrawable: Drawable?, normalDrawable: Drawable?) {
        setImageDrawable(selectorOf(selectedDrawable, normalDrawable))
    }

    fun playSelectAnimation() {
        isSelected = true
        val animation = ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = SELECT_DURATION_MS
            interpolator = OvershootInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    running = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    running = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        startAnimation(animation)
    }

    fun isAnimating(): Boolean = running

    override fun clearAnimation() {
        super.clearAnimation()
        running = false
    }

    companion object {
        const val SELECT_DURATION_MS = 300L

        /** The selected image while selected, the normal one otherwise. */
        @JvmStatic
        fun selectorOf(selectedDrawable: Drawable?, normalDrawable: Drawable?): Drawable = StateListDrawable().apply {
            if (selectedDrawable != null) addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            if (normalDrawable != null) addState(intArrayOf(), normalDrawable)
        }
    }
}
