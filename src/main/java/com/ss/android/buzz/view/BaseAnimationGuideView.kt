/*
 * Abstract base for guide views. Subclasses supply a resource id and may override the 2000 ms
 * default delay, and all of them share a GuideAnimator built with 0.45f; only the three-argument
 * constructor exists.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.animation.GuideAnimator

abstract class BaseAnimationGuideView : ConstraintLayout {

    abstract fun getResourceId(): Int

    open fun getDelayTime(): Long {
        return 2000
    }

    protected var guideAnimator = GuideAnimator(0.45f)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    companion object
}
