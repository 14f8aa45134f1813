/*
 * Hosts one LynxFragment in the fragment container and passes it the launch intent's extras.
 * onStop is routed through the companion's flushPreDraw, which first runs the platform onStop and
 * then may force a pre-draw pass on the window's decor view.
 */
package com.bytedance.i18n.lynx.impl.page

import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import world.social.group.video.share.R

class LynxActivity : BuzzAbsSlideCloseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lynx_activity_lynx)
        val intent = intent
        // When the intent has no extras, a fresh Bundle stamped with the current time under
        // "open_time" is used. Existing extras are passed on as they are, without that key.
        val extras =
            intent.extras ?: Bundle().apply {
                putLong("open_time", System.currentTimeMillis())
            }

        val fragContainer = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // A fragment already in the container, such as one restored by the fragment manager after
        // recreation, is kept so a second copy is not added.
        if (fragContainer != null) return
        LynxFragment().apply {
            arguments = extras
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, this, "lynx")
                .commit()
        }
    }

    companion object {
        /**
         * Runs the real onStop, then dispatches pending pre-draw callbacks
         * while EnterTransitionCrashOptimizer is active.
         */
        @JvmStatic
        fun flushPreDraw(activity: LynxActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            // The pre-draw dispatch runs only on API 21 and above. Any Throwable it raises is
            // discarded, so onStop still completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }
    }

    /**
     * super.onStop is not called directly here. flushPreDraw reaches it through callSuperOnStop.
     */
    override fun onStop() {
        flushPreDraw(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }
}
