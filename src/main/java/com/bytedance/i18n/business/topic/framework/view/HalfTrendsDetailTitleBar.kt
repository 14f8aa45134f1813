package com.bytedance.i18n.business.topic.framework.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The title bar of a half-screen trends topic page: it fades in while the page is dragged to full
 * screen, and takes touches only once it is fully shown, so that until then they reach the page.
 */
class HalfTrendsDetailTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun onFullyShown() {
        isClickable = true
    }
}
