package com.ss.android.buzz.immersive.component

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.foundation.init.ActivityStackInitTask
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.immersive.ImmersiveProfilePostFragment
import com.ss.android.buzz.immersive.viewmodel.ImmersiveDataViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/**
 * The vertical immersive page (a feed whose components include "ImmersiveGuideComponent") shows a
 * first-time user the guide that the guide manager picks for the video in front: on the profile's
 * posts, the swipe-up guide of that tab, once.
 */
@RunWith(RobolectricTestRunner::class)
class ImmersiveVerticalGuideComponentTest {
    @Test(timeout = 60000)
    fun theVideoInFrontOfTheProfilePostsShowsTheirGuideOnce() {
        ActivityStackInitTask().run() // the launch graph runs it before any screen
        // The guide's hand loops for as long as it shows: no frames are drawn, so idling ends.
        // (Then the page's transactions are run by hand.)
        ShadowChoreographer.setPaused(true)
        val feed = FeedFragment().apply {
            arguments = Bundle().apply {
                putFeedArgumentConfig(FeedArgumentConfig(categoryNameParams = CategoryNameParams("486"),
                    jigsawCoreEngineParam = JigsawCoreEngineParam(14, "486", "", false, false), categoryParameter = null,
                    firstRefreshShowLoading = false, layerPath = "BuzzImmersiveVerticalFragment", scene = "immersive_vertical",
                    feedComponentIds = arrayListOf("ImmersiveGuideComponent")))
            }
        }
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue(ImmersiveProfilePostFragment().isEnabled)

        // The video slice hands the page the video in front.
        ViewModelProvider(feed).get(ImmersiveDataViewModel::class.java).item.value = ArticleModel()
        page.supportFragmentManager.executePendingTransactions()

        val guide = page.supportFragmentManager.fragments.filterIsInstance<ImmersiveProfilePostFragment>().single()
        assertTrue(guide.isResumed)
        assertFalse(ImmersiveProfilePostFragment().isEnabled)
    }
}
