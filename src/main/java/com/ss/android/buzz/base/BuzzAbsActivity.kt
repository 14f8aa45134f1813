package com.ss.android.buzz.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.framework.statistic.params.EventParamHelper
import android.view.ViewGroup
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.app.ActivityLocaleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The base of the app's own activities: they show in the language that the app is set to, and
 * their coroutines run on the main thread until they are destroyed.
 */
abstract class BuzzAbsActivity : AbsActivity(), CoroutineScope by MainScope() {
    /** A part of the page that may take the back key before the page does. */
    interface Component {
        fun consumesBack(): Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLocaleHelper.updateLocale(this)
        super.onCreate(savedInstanceState)
        applyStatusBar()
    }

    /** Sets the status bar's look; a page that has its own look sets it here. */
    open fun applyStatusBar() {}

    /** The status bar's mode, as bits: 1 its icons dark, 2 the page drawn under it. */
    fun setStatusBarMode(mode: Int) {
        ImmersionBar.with(this)?.statusBarDarkFont(mode and 1 != 0)?.transparentStatusBar(mode and 2 != 0)?.init()
    }

    /** The media views that play on this page: they pause and resume with it. */
    private val mediaViews = LinkedHashSet<BuzzActivityMediaView>()

    fun registerMediaView(mediaView: BuzzActivityMediaView) {
        mediaViews.add(mediaView)
    }

    fun unregisterMediaView(mediaView: BuzzActivityMediaView) {
        mediaViews.remove(mediaView)
    }

    override fun onResume() {
        super.onResume()
        mediaViews.toList().filter { it.getIsMediaViewFocusing() }.forEach { it.resumeByActivity() }
    }

    override fun onPause() {
        super.onPause()
        mediaViews.toList().forEach { it.pauseByActivity() }
    }

    override fun onDestroy() {
        mediaViews.toList().forEach { it.cancelPlayByActivity() }
        super.onDestroy()
        cancel()
    }

    /** While set, the page starts no other page, as while a tap that started one is still down. */
    private var startActivityDisabled = false

    fun setDisableStartActivity(disabled: Boolean) {
        startActivityDisabled = disabled
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (!startActivityDisabled) super.startActivityForResult(intent, requestCode, options)
    }

    /** The page as the context that its events and dialogs take. */
    fun getActivityContext(): Context = this

    /** Runs the task on the main thread after the delay, unless the page is destroyed first. */
    fun runDelayed(task: Runnable, delayMillis: Long) {
        launch { delay(delayMillis); task.run() }
    }

    /** The page's parts, asked first for the back key; a page that has some lists them. */
    open fun getComponents(): List<Component> = emptyList()

    /** The page's event parameters, under the name that some pages take them by. */
    fun getPageParams(): EventParamHelper = eventParamHelper

    /** Whether the page closes with a swipe from its edge, as the intent asks (yes by default). */
    open fun isSwipeBackEnabled(): Boolean = intent?.getBooleanExtra(EXTRA_SWIPE_BACK_ENABLED, true) ?: true

    /** The view that holds the page's content. */
    open fun getContainer(): ViewGroup? = findViewById(android.R.id.content)

    /** Day or night for this page alone: one of AppCompatDelegate's MODE_NIGHT_ values. */
    fun setRequestedTheme(nightMode: Int) {
        delegate.localNightMode = nightMode
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ActivityLocaleHelper.updateLocale(this)
    }

    companion object {
        /** The transition of a page that opens over another. */
        @JvmStatic
        fun enterAnim(): Int = android.R.anim.fade_in

        @JvmStatic
        fun exitAnim(): Int = android.R.anim.fade_out
    }
}
