/*
 * Collects status bar options on an instance that with, of or forActivity makes for one activity,
 * returning null when there is no activity, and applies them together in init. init builds one
 * systemUiVisibility value from the decor view's current flags, turning single bits on or off for
 * each option, then writes it back once. The window's colour, the soft input mode and the content
 * root's fitting are set directly on the window or view. Title bars queued by titleBar are padded
 * by the status bar's height during init and then dropped. The companion's setTitleBar and
 * setTitleBarMarginTop pad or shift views at once, with no instance.
 */
package com.bytedance.i18n.sdk.immersionbar

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

/**
 * Sets up an activity's status bar: its colour, transparency, icon shade and visibility. The
 * options are collected first and take effect on [init] (or [commit], [build], [refresh]).
 */
class ImmersionBar private constructor(private val activity: Activity) {
    /**
     * init skips any option left null, so that part of the window stays as it was.
     */
    private var statusBarColorRes: Int? = null
    private var transparent = false
    private var darkFont: Boolean? = null
    private var autoDarkMode = false
    private var navigationDarkIcon: Boolean? = null
    private var fitsWindows: Boolean? = null
    private var barHide: BarHide? = null
    private var keyboard = false
    private var barAlpha: Float? = null
    private val titleBars = mutableListOf<View>()

    fun transparentStatusBar(transparent: Boolean = true) = apply { this.transparent = transparent }

    fun statusBarColor(colorRes: Int) = apply { statusBarColorRes = colorRes }

    fun barColor(colorRes: Int) = statusBarColor(colorRes)

    fun statusBarDarkFont(dark: Boolean) = apply { darkFont = dark }

    fun darkStatusBarFont(dark: Boolean) = statusBarDarkFont(dark)

    fun setDarkFont(dark: Boolean) = statusBarDarkFont(dark)

    /** The icons turn dark in day mode and light in night mode. */
    fun autoDarkModeEnable(enable: Boolean) = apply { autoDarkMode = enable }

    fun navigationBarDarkIcon(dark: Boolean) = apply { navigationDarkIcon = dark }

    fun fitsSystemWindows(fits: Boolean) = apply { fitsWindows = fits }

    fun hideBar(barHide: BarHide) = apply { this.barHide = barHide }

    fun titleBar(view: View?) = apply { view?.let { titleBars += it } }

    /** The title bar found by id in the activity. */
    fun titleBar(viewId: Int) = titleBar(activity.findViewById<View>(viewId))

    fun keyboardEnable(enable: Boolean) = apply { keyboard = enable }

    /** The status bar's opacity, 0 to 1. */
    fun barAlpha(alpha: Float) = apply { barAlpha = alpha }

    /** The view, found by id in the activity, that stands where the status bar is, padded as a title bar is. */
    fun statusBarView(viewId: Int) = titleBar(activity.findViewById(viewId))

    @Suppress("DEPRECATION")
    fun init() {
        // Without a window nothing is applied, and queued title bars stay queued for a later call.
        val window = activity.window ?: return
        val decor = window.decorView
        // Starts from the decor's current flags, so bits that no option touches are kept.
        var flags = decor.systemUiVisibility
        // Turns every bit in flag on or off within flags; for example, set(A or B, false) clears
        // both A and B.
        fun set(flag: Int, on: Boolean) {
            flags = if (on) flags or flag else flags and flag.inv()
        }
        // The colour is set before the transparent step, so transparentStatusBar wins when both
        // options are given.
        statusBarColorRes?.let { window.statusBarColor = ContextCompat.getColor(activity, it) }
        if (transparent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            set(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true)
        }
        // With autoDarkMode the light-status-bar flag (dark icons) follows the night mode and
        // darkFont is ignored: day gives dark icons, night gives light ones. Otherwise darkFont
        // decides, and null leaves the flag alone.
        val night = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        (if (autoDarkMode) !night else darkFont)?.let { set(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, it) }
        navigationDarkIcon?.let { set(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, it) }
        // Runs after the colour steps so the alpha lands on the final colour; 0.5 gives (0.5 *
        // 255).toInt() = 127, and values outside 0 to 1 are clamped first.
        barAlpha?.let { window.statusBarColor = ColorUtils.setAlphaComponent(window.statusBarColor, (it.coerceIn(0f, 1f) * 255).toInt()) }
        when (barHide) {
            BarHide.FLAG_HIDE_STATUS_BAR -> set(View.SYSTEM_UI_FLAG_FULLSCREEN, true)
            // Showing clears both the fullscreen and the hide-navigation bits.
            BarHide.FLAG_SHOW_BAR -> set(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, false)
            null -> Unit
        }
        // Every flag change above reaches the decor in this single write.
        decor.systemUiVisibility = flags
        // Applies to the first child of the content frame, the root of the layout set as the
        // activity's content.
        fitsWindows?.let { fits ->
            activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = fits
        }
        if (keyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The queue is cleared after padding, so repeated init calls (commit, refresh, onResume)
        // don't pad the same view twice.
        titleBars.forEach { padTop(it) }
        titleBars.clear()
    }

    /**
     * Each of these names runs the whole of init again with the options as they stand.
     */
    fun commit() = init()

    fun build() = init()

    fun refresh() = init()

    fun onResume() = init()

    /** Forgets the options; the bar stays as it was last set. */
    fun destroy() {
        // transparent, autoDarkMode, keyboard and barAlpha are not reset here, so a later init
        // still applies them.
        statusBarColorRes = null
        darkFont = null
        navigationDarkIcon = null
        fitsWindows = null
        barHide = null
        titleBars.clear()
    }

    fun onDestroy() = destroy()

    companion object {
        // Gives null for a null activity, so callers chain with ?.; a fragment that is not
        // attached has no activity and also gives null.
        @JvmStatic
        fun with(activity: Activity?): ImmersionBar? = activity?.let { ImmersionBar(it) }

        @JvmStatic
        fun with(fragment: Fragment): ImmersionBar? = with(fragment.activity)

        @JvmStatic
        fun of(activity: Activity?): ImmersionBar? = with(activity)

        @JvmStatic
        fun of(fragment: Fragment): ImmersionBar? = with(fragment)

        @JvmStatic
        fun forActivity(activity: Activity?): ImmersionBar? = with(activity)

        @JvmStatic
        fun forActivity(fragment: Fragment): ImmersionBar? = with(fragment)

        /** Whether the status bar can be drawn over; every supported SDK can. */
        @JvmStatic
        fun isSupport(): Boolean = true

        /** Whether pages draw under the status bar, so their top views are moved below it. */
        @JvmStatic
        fun isStatusBarImmersive(): Boolean = true

        /** Grows each view's height and top padding by the status bar's height. */
        @JvmStatic
        fun setTitleBar(activity: Activity?, vararg views: View?) {
            // The activity is only checked; the height comes from each view's resources.
            activity ?: return
            views.forEach { it?.let(::padTop) }
        }

        @JvmStatic
        fun setTitleBar(fragment: Fragment, vararg views: View?) = setTitleBar(fragment.activity, *views)

        @JvmStatic
        fun applyTitleBar(fragment: Fragment, vararg views: View?) = setTitleBar(fragment.activity, *views)

        @JvmStatic
        fun setTopView(fragment: Fragment, vararg views: View?) = setTitleBar(fragment.activity, *views)

        @JvmStatic
        fun fitsStatusBarPadding(fragment: Fragment, vararg views: View?) = setTitleBar(fragment.activity, *views)

        /** Moves each view down by the status bar's height through its top margin. */
        @JvmStatic
        fun setTitleBarMarginTop(activity: Activity?, vararg views: View?) {
            activity ?: return
            views.forEach { view ->
                (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // Adds to the margin already there, so a second call shifts the view again.
                    it.topMargin += statusBarHeight(view)
                    view.layoutParams = it
                }
            }
        }

        @JvmStatic
        fun setTitleBarMarginTop(fragment: Fragment, vararg views: View?) =
            setTitleBarMarginTop(fragment.activity, *views)

        @JvmStatic
        fun fitsStatusBarMargin(fragment: Fragment, vararg views: View?) =
            setTitleBarMarginTop(fragment.activity, *views)

        private fun statusBarHeight(view: View): Int {
            val res = view.resources
            // Looks up the platform dimension by name; if it is absent the id is 0 and the height
            // used is 0.
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        private fun padTop(view: View) {
            val height = statusBarHeight(view)
            // Only a fixed height grows: MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay as they
            // are, and the padding alone moves the content down. For example, a 48px bar with a
            // 24px status bar becomes 72px with 24px more top padding, so its content area stays
            // 48px.
            view.layoutParams?.let { if (it.height > 0) it.height += height }
            view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        }
    }
}
