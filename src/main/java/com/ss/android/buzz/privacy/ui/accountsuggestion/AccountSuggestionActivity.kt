/*
 * Hosts the account suggestion fragment inside a slide-back activity. The activity's stop goes
 * through a static helper, which runs the superclass stop. While the transition optimizer has a
 * context, the helper then forces a pre-draw dispatch on the window's decor view.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.os.Build
import android.os.Bundle

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.framework.page.slideback.AbsSlideBackActivity

import world.social.group.video.share.R

class AccountSuggestionActivity : AbsSlideBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_account_suggestion_activity)

        // A fragment is only added on first creation. After recreation, the restored fragment
        // already fills the container, and replacing it would throw away its state.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            // Copies the intent extras, or an empty Bundle when there are none, so the fragment's
            // arguments are never null here.
            val extras = intent.extras ?: Bundle()
            val fragment = AccountSuggestionFragment().apply {
                arguments = extras
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    override fun onStop() {
        // super.onStop is reached only through this helper calling onStopSuper. Dropping the call
        // would skip the superclass stop, which the framework rejects.
        dispatchPreDrawForTransition(this)
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners while the transition optimizer is active.
        @JvmStatic
        fun dispatchPreDrawForTransition(activity: AccountSuggestionActivity) {
            activity.onStopSuper()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Lets the static helper invoke the superclass onStop from outside the class.
     */
    fun onStopSuper() {
        super.onStop()
    }
}
