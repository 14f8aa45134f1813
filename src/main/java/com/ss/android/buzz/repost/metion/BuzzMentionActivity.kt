/*
 * Hosts the mention list screen. onCreate inflates the layout, reuses or creates a
 * MentionListFragment in the container, hands it the launching intent's extras run through
 * eventParamHelper, and then sets up the title bar. onStop goes through the companion's
 * dispatchPreDraw. That method runs the superclass stop and then, when
 * EnterTransitionCrashOptimizer has a context on Lollipop or later, forces a pre-draw pass on the
 * decor view and ignores any error from it.
 */
package com.ss.android.buzz.repost.metion

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import world.social.group.video.share.R

class BuzzMentionActivity : BuzzAbsSlideBackActivity() {
    companion object {
        @JvmStatic
        fun dispatchPreDraw(activity: BuzzMentionActivity) {
            // The companion cannot call super.onStop itself, so it goes through the activity's
            // public callSuperOnStop wrapper.
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // Best effort only; failures are ignored.
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comment_buzz_metion_activity)
        val transaction = supportFragmentManager.beginTransaction()
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment == null) {
            fragment = MentionListFragment()
        }
        // The extras are assigned first so that toBundle receives them; the bundle it returns
        // becomes the fragment's final arguments.
        fragment.arguments = intent.extras
        fragment.arguments = eventParamHelper.toBundle(fragment.arguments)
        transaction.replace(R.id.fragment_container, fragment).commit()
        initTitleBar()
    }

    private fun initTitleBar() {
        findViewById<com.ss.android.buzz.view.TitleBarView>(R.id.title_bar_layout).setTitleText(R.string.pj)
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 16sp.
        findViewById<com.ss.android.buzz.view.TitleBarView>(R.id.title_bar_layout).setTitleTextSize(2, 16f)
        findViewById<com.ss.android.buzz.view.TitleBarView>(R.id.title_bar_layout).setOnBackClickListener {
            finish()
        }
    }

    /**
     * Super is not called here directly; dispatchPreDraw calls it, so dropping that call would
     * skip the superclass stop.
     */
    override fun onStop() {
        dispatchPreDraw(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }
}
