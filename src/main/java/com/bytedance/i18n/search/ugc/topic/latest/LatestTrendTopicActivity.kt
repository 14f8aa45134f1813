/*
 * Hosts the latest trending topic screen. It copies the launch extras into the event parameters,
 * adds LatestTrendTopicFragment with the same extras, and sets a title bar whose back button
 * finishes the activity. onStop is routed through the companion's stopAndDispatchPreDraw, which
 * calls back into callSuperOnStop so the superclass stop runs before the pre-draw flush.
 */
package com.bytedance.i18n.search.ugc.topic.latest

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import world.social.group.video.share.R

class LatestTrendTopicActivity: BuzzAbsSlideCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_latest_trend_topic_activity)
        val args = intent.extras ?: Bundle()
        eventParamHelper.putAll(args)

        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only on a first create.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = LatestTrendTopicFragment()
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
        }

        initTitleBar()
    }

    override fun onStop() {
        stopAndDispatchPreDraw(this)
    }

    /**
     * Lets the static companion run the superclass onStop, which it cannot call directly on the
     * activity.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    private fun initTitleBar() {
        val titleBar = findViewById<TitleBarView>(R.id.title_bar)
        titleBar.apply {
            setTitleText(titleBar.context.getString(R.string.b56))
            setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

            setOnBackClickListener { finish() }
        }
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners while the enter-transition crash workaround is active
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: LatestTrendTopicActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // Any failure of the pre-draw dispatch is swallowed, so stopping the
                        // activity never throws from here.
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
