package com.ss.android.application.social.view

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager

/** The title and icon that a share guide shows. */
class ShareGuideConfig(val titleRes: Int, val iconRes: Int)

/**
 * A guide shown over a share screen, in a window of its own above the activity's content. The
 * subclass makes the view and places the window.
 */
abstract class ShareGuideView(val activity: Activity, val config: ShareGuideConfig) {
    val context: Context
        get() = activity

    private var view: View? = null

    open fun shouldShowGuide(): Boolean = true

    abstract fun createView(): View

    open fun applyLayoutParams(windowLayoutParams: WindowManager.LayoutParams) {}

    /** Shows the guide once, unless it shouldn't show or the activity is going away. */
    fun show() {
        if (view != null || !shouldShowGuide() || activity.isFinishing) {
            return
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        applyLayoutParams(params)
        val created = createView()
        activity.windowManager.addView(created, params)
        view = created
    }

    fun dismiss() {
        val shown = view ?: return
        view = null
        if (shown.isAttachedToWindow) {
            activity.windowManager.removeViewImmediate(shown)
        }
    }
}
