package com.ss.android.buzz.follow.feed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.bytedance.i18n.business.home.impl.ScrollToCategoryAction
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.BuzzHomeTabFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The home tab's Following page gets the follow feed component, which runs on the page. */
@RunWith(RobolectricTestRunner::class)
class FollowFeedComponentV2Test {
    @Test
    fun theFollowingPageRunsTheFollowFeedComponent() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()

        GlobalActions.dispatch(ScrollToCategoryAction("72"))
        ShadowLooper.idleMainLooper()

        val page = home.childFragmentManager.fragments.filterIsInstance<FeedFragment>().single { it.categoryName == "72" }
        // The component sees each card list the page's engine loads, and has made the page's pull layout clear.
        val interceptors = page.feedViewModel.engineConfig.resultInterceptors.filterIsInstance<EngineResultInterceptor>()
        assertEquals(listOf("followEngineResultInterceptor"), interceptors.map { it.getName() })
        assertEquals(Color.TRANSPARENT, (page.refreshLayout!!.background as ColorDrawable).color)
    }
}
