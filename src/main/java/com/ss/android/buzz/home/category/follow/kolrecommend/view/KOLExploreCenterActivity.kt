/*
 * Shows a KolRecommendFragment inside a slide-to-close screen whose title bar has a back button
 * and a right-hand icon that opens search. onCreate reuses any fragment already in the container,
 * copies the launching intent's extras into eventParamHelper, and gives the same extras to the
 * fragment as its arguments. openSearch adds source parameters to that same eventParamHelper
 * before building the search intent, so the search screen gets the launch parameters plus these.
 * onStop runs the superclass stop first and then forces a pre-draw pass.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.framework.statistic.params.EventLogger
import world.social.group.video.share.R

class KOLExploreCenterActivity: BuzzAbsSlideCloseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.follow_buzz_kol_explore_center_activity)
        // After the activity is recreated, the FragmentManager may already hold a fragment in the
        // container, so that fragment is reused; otherwise a new KolRecommendFragment is made.
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment == null) {
            fragment = KolRecommendFragment()
        }

        // With no extras an empty Bundle is used, so eventParamHelper and the fragment always get
        // a non-null bundle.
        val args = intent.extras ?: Bundle()
        eventParamHelper.putAll(args)
        fragment.arguments = args
        // replace clears whatever is in the container and then adds this fragment; commit
        // schedules the change instead of running it at once.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()

        initTitleBar()
    }

    private fun initTitleBar() {
        val titleBar = findViewById<TitleBarView?>(R.id.title_bar_layout)
        titleBar?.apply {
            setTitleText(R.string.pa)
            setTitleColor(ContextCompat.getColor(this@KOLExploreCenterActivity, R.color.at))
            val iconId: Int? = R.drawable.a_x
            setRightMore(iconId!!)
            setRightMorePadding(context!!)
            // The search icon is shown only if SearchFeatureSettings says the search entry is
            // visible; the click listener below is set either way.
            setRightMoreVisibility(ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isSearchEntryVisible())
            setOnRightMoreClickListener {
                openSearch()
            }
            setTitleTextSize(2, 16f)
            setOnBackClickListener {
                finish()
            }
        }
    }

    private fun openSearch() {
        // These go into the eventParamHelper that onCreate filled from the intent extras, so the
        // parameters sent with the route hold both sets.
        eventParamHelper.putParam("follow_source", "search_list")
        eventParamHelper.putParam("enter_profile_click_by", "search_list")
        eventParamHelper.putParam("search_enter_from", "recommend_follow_list")
        // The trace_id is also passed in a separate Bundle under the same key, next to the full
        // event parameters.
        val traceId = eventParamHelper.get("trace_id")
        var intent = EventLogger.withEventParams(
            SmartRouter.buildRoute(this, "//buzz/search")
                .a("style", 3)
                .a("from", "")
                .a(Bundle().apply {
                    putString("trace_id", traceId)
                }), eventParamHelper
        )
            .b()
        // search_from is added to the finished intent, after the route and event parameters are
        // applied.
        intent.putExtra("search_from", "rec_card")
        startActivityForResult(intent, 0)
    }

    override fun onStop() {
        onStopSuper()
        // Flush pending pre-draw listeners once the activity has stopped.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            val activity: Activity = this
            // Listener exceptions are swallowed, so onStop always finishes even if a pre-draw
            // listener throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
    /**
     * Runs only the superclass onStop, without the pre-draw flush in this class's override.
     */
    fun onStopSuper() {
        super.onStop()
    }
}
