/*
 * Hosts a single follow-recommendation fragment under a title bar whose right button opens search.
 * In onCreate, the intent extras are copied into eventParamHelper and also given to the fragment
 * as its arguments. The extras also supply the title, which initTitleBar shows. eventParamHelper
 * then carries those tracking values into the search route built by openSearch. onStop runs
 * through the companion extension, which calls back into callSuperOnStop, because an extension
 * function cannot call super itself.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.params.EventLogger
import world.social.group.video.share.R

class KOLUserCategoryActivity : BuzzAbsSlideCloseActivity() {

    companion object {
        /**
         * Stops the activity, then, while the enter transition crash optimizer is active,
         * dispatches a pre-draw pass on the decor view.
         */
        fun KOLUserCategoryActivity.stopAndDispatchPreDraw() {
            // The real stop comes first, so the pre-draw pass runs on an activity that has already
            // stopped.
            callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any throwable from the pre-draw dispatch is swallowed, so onStop always
                    // finishes once the super call has returned.
                    try {
                        this.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (t: Throwable) {
                    }
                }
            }
        }
    }

    private fun openSearch() {
        // Both params go into the shared helper before the route is built, so withEventParams
        // below sends them along with the extras copied in onCreate.
        eventParamHelper.addParam("follow_source", "search_list")
        eventParamHelper.addParam("enter_profile_click_by", "search_list")
        val route = SmartRouter.buildRoute(this, "//buzz/search").a("style", 3).a("from", "")
            .a(Bundle().apply {
                // eventParamHelper["trace_id"] is filled only if the launching intent carried a
                // trace_id extra.
                putString("trace_id", eventParamHelper["trace_id"])
            })
        EventLogger.withEventParams(route, eventParamHelper).b()
            .apply {
                // The built result gets the search_from extra and is started with request code 0.
                putExtra("search_from", "rec_card")
                startActivityForResult(this, 0)
            }

    }

    private fun initTitleBar(title: String) {
        // The safe call means a layout without title_bar_layout skips all title bar setup without
        // failing.
        findViewById<TitleBarView>(R.id.title_bar_layout)?.apply {
            setTitleText(title)
            setTitleTextSize(2, 16.0f)
            setRightMore(R.drawable.a_x)
            setRightMorePadding(context)
            // The search button is shown or hidden by the search feature setting, but the click
            // listener below is attached in every case.
            setRightMoreVisibility(
                ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).searchEntryVisibility()
            )
            setOnRightMoreClickListener {
                openSearch()
            }
            setOnBackClickListener {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.follow_buzz_kol_user_category)

        // 1. Find fragment
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // After a recreation, the fragment manager may already hold the fragment, so it is reused,
        // and a new one is made only when none is found.
        if (fragment == null) {
            fragment = KOLExploreCenterFragmentV2()
        }
        // 2. Refresh arguments for the fragment
        val extras = intent.extras ?: Bundle()
        eventParamHelper.putAll(extras)
        fragment.arguments = extras
        // replace swaps in whichever fragment was chosen, so the container never ends up holding
        // two fragments.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()

        // 3. Refresh title bar
        val title = extras.getString("title", "")
        initTitleBar(title)
    }

    override fun onStop() {
        stopAndDispatchPreDraw()
    }

    /**
     * This is public so that the companion extension stopAndDispatchPreDraw can reach super.onStop
     * from outside the class body.
     */
    fun callSuperOnStop() = super.onStop()


}
