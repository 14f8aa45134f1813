/*
 * Hosts a KolRecommendFragment inside a slide-to-close screen with a configured title bar.
 * onCreate copies the launching intent's extras into the activity's event parameters, passes the
 * same bundle to the fragment as its arguments, and builds the title bar from it. The title bar's
 * right button leads to openSearch, which tags the event parameters and starts the search route
 * for a result. onStop is routed through dispatchPreDrawOnStop, so the framework stop always runs
 * before any forced pre-draw.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.params.withEventParams
import world.social.group.video.share.R

class KOLExploreCenterActivityV3 : BuzzAbsSlideCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.follow_buzz_kol_explore_center_activity)
        // Reuses a fragment already in the container, as after recreation, and only creates a new
        // KolRecommendFragment when none is found.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) ?: KolRecommendFragment()

        // A launch with no extras still gets an empty bundle, so the event parameters, fragment
        // arguments and title bar all read from a non-null source.
        val intentBundle = intent.extras ?: Bundle()
        eventParamHelper.putAll(intentBundle)
        fragment.arguments = intentBundle
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        initTitleBar(intentBundle)
    }

    private fun initTitleBar(bundle: Bundle) {
        val titleBar = findViewById<TitleBarView>(R.id.title_bar_layout)
        if (titleBar != null) {
            // getString with a default gives an empty string when recmd_title is absent, so the
            // block still runs and falls back to the resource title instead of leaving the bar
            // untitled.
            bundle.getString("recmd_title", "")?.let {
                if (!it.isNullOrEmpty()) {
                    titleBar.setTitleText(it)
                } else {
                    titleBar.setTitleText(R.string.pa)
                }
            }
            titleBar.setTitleColor(ContextCompat.getColor(this, R.color.at))
            titleBar.setRightMore(R.drawable.a_x)
            titleBar.setRightMorePadding(titleBar.context)
            // The right button gets its icon and click handler but is set not visible here.
            titleBar.setRightMoreVisibility(false)
            titleBar.setOnRightMoreClickListener { openSearch() }
            titleBar.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            titleBar.setOnBackClickListener { finish() }
        }
    }

    override fun onStop() {
        // super.onStop is not called directly; dispatchPreDrawOnStop calls it through superOnStop
        // first, and Android requires it to run, so any change here must keep that call.
        dispatchPreDrawOnStop()
    }

    fun superOnStop() {
        super.onStop()
    }

    private fun openSearch() {
        // These keys are put before the route is built so that withEventParams carries them to the
        // search screen.
        eventParamHelper.putString("follow_source", "search_list")
        eventParamHelper.putString("enter_profile_click_by", "search_list")
        eventParamHelper.putString("search_enter_from", "recommend_follow_list")
        SmartRouter.buildRoute(this, "//buzz/search").withInt("style", 3).withString("from", "")
            .withExtras(
                Bundle().apply {
                    putString("trace_id", eventParamHelper.get("trace_id"))
                }
            ).withEventParams(eventParamHelper).buildIntent().let {
                // Added to the built intent rather than the route; the screen is started for a
                // result with request code 0.
                it.putExtra("search_from", "rec_card")
                startActivityForResult(it, 0)
            }
    }

    // Runs the real onStop, then forces a pre-draw pass on the decor view while the crash optimizer is active.
    private fun dispatchPreDrawOnStop() {
        superOnStop()
        EnterTransitionCrashOptimizer.getContext() ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // Any exception from the forced pre-draw is swallowed, so onStop does not fail because of
        // it.
        runCatching {
            this.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        }
    }
}
