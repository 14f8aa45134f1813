package com.ss.android.buzz.article.component

import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.android.feed.getFeedEmptyChecker
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.card.topdivider.TopDividerCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.BuzzHomeTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** The Following page builds its top divider component, which counts a feed of only the divider as empty. */
@RunWith(RobolectricTestRunner::class)
class TopDividerComponentTest {
    @Test
    fun theFollowingPageCountsAFeedOfOnlyTheDividerAsEmpty() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        home.requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem = 0
        ShadowLooper.idleMainLooper()
        val page = home.childFragmentManager.fragments.single { it.isResumed } as FeedFragment
        assertEquals("72", page.categoryName)

        page.feedAdapter().setItems(listOf(TopDividerCardModel()), true)
        assertEquals(1, page.feedModel.size)
        assertTrue(page.feedContext().getFeedEmptyChecker().invoke())
    }
}
