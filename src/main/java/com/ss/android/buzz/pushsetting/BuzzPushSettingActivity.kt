/*
 * Hosts the push-setting screen. On create it copies the launch extras into the event-parameter
 * helper, sets up the title bar and attaches a PushSettingFragment to the container. Stopping goes
 * through the companion's static helper, which calls back into the super implementation.
 */
package com.ss.android.buzz.pushsetting

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import world.social.group.video.share.R

class BuzzPushSettingActivity : BuzzAbsSlideCloseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pushsetting_buzz_push_setting_activity)

        // An empty bundle stands in for missing extras, so the helper and the fragment arguments
        // always get a non-null bundle.
        val extras = intent.extras ?: Bundle()
        getEventParamHelper().putAll(extras)

        initTitleBar(extras)

        // After recreation the fragment manager restores the old fragment, so a new one is added
        // only when the container is empty.
        var fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment == null) {
            fragment = PushSettingFragment()
            fragment.arguments = extras
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleBar(extras: Bundle) {
        val titleBarView = findViewById<TitleBarView>(R.id.title_bar_layout)
        titleBarView.setTitleText(R.string.b6e)
        titleBarView.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        titleBarView.setOnBackClickListener {
            finish()
        }
    }

    /**
     * super.onStop is not called here; it runs through callSuperOnStop from the companion helper.
     */
    override fun onStop() {
        onStopWithPreDrawFlush(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners while the transition crash optimizer is active
        @JvmStatic
        fun onStopWithPreDrawFlush(activity: BuzzPushSettingActivity) {
            activity.callSuperOnStop()
            // Pre-draw listeners are dispatched only while the optimizer holds a context and on
            // API 21 or later. Any throwable is swallowed so the stop still completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
