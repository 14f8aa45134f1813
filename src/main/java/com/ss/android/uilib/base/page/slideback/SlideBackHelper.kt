package com.ss.android.uilib.base.page.slideback

import android.app.Activity
import android.view.ViewGroup

/**
 * Swipe-back for a plain activity: once its content is set, the content is moved into a
 * [SlideFrameLayout] that finishes the activity when dragged out. With content change on, the
 * activity (a [SlideBackLayout.SlideBackCallback]) is told each time its content is in place.
 */
class SlideBackHelper(private val activity: Activity, private val config: SlideBackConfigBuilder) {

    class SlideBackConfigBuilder {
        var slideEnabled = false
            private set
        var shadowEnabled = false
            private set
        var edgeOnly = false
            private set
        var rotateEnabled = false
            private set
        var contentChangeEnabled = false
            private set

        fun setSlideEnabled(enabled: Boolean) = apply { slideEnabled = enabled }
        fun setShadowEnabled(enabled: Boolean) = apply { shadowEnabled = enabled }
        fun setEdgeOnly(edgeOnly: Boolean) = apply { this.edgeOnly = edgeOnly }
        fun setRotateEnabled(enabled: Boolean) = apply { rotateEnabled = enabled }
        fun setContentChangeEnabled(enabled: Boolean) = apply { contentChangeEnabled = enabled }
    }

    private var attached = false
    private var enabled = config.slideEnabled
    private var layout: SlideFrameLayout? = null

    fun attach() {
        attached = true
    }

    fun init() {
        wrapContent()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        layout?.slideEnabled = enabled
    }

    fun onContentChanged() {
        if (!attached) return
        wrapContent()
        if (config.contentChangeEnabled) {
            (activity as? SlideBackLayout.SlideBackCallback)?.onContentReady()
        }
    }

    // Moves the content into the slide layout, once; a disabled helper leaves it as it is.
    private fun wrapContent() {
        if (!enabled || layout != null) return
        val parent = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val content = parent.getChildAt(0) ?: return
        if (content is SlideFrameLayout) return
        parent.removeView(content)
        val slide = SlideFrameLayout(activity).apply {
            edgeOnly = config.edgeOnly
            finishListener = object : SlideFrameLayout.OnSlideFinishListener {
                override fun onSlideFinished() {
                    activity.finish()
                    activity.overridePendingTransition(0, 0)
                }
            }
            addView(content)
        }
        parent.addView(slide, content.layoutParams)
        layout = slide
    }
}
