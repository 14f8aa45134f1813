package com.ss.android.buzz.article.component

import android.os.Bundle
import com.bytedance.i18n.android.feed.getFeedEmptyChecker
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.card.topdivider.TopDividerCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The profile's post page builds its top divider component, which counts a feed of only the divider as empty.
 * (The Following page lists it too, but its follow component's checker, set later, replaces the divider's.)
 */
@RunWith(RobolectricTestRunner::class)
class TopDividerComponentTest {
    @Test
    fun thePostPageCountsAFeedOfOnlyTheDividerAsEmpty() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val bundle = Bundle().apply { putString("category_parameter", "42") }
        val page = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(EventParamHelper(null, "profile"), bundle, null, FeedType.POST_FEED) as FeedFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()

        page.feedAdapter().setItems(listOf(TopDividerCardModel()), true)
        assertEquals(1, page.feedModel.size)
        assertTrue(page.feedContext().getFeedEmptyChecker().invoke())
    }
}
