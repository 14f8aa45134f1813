package com.ss.android.buzz.section.doublelike

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The heart that a double tap on a post shows over it; release stops what it still plays. */
class BuzzDoubleClickLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    fun release() {
        clearAnimation()
        removeAllViews()
    }
}
