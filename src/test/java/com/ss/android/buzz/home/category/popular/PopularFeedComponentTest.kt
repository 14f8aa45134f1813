/*
 * Launches the main activity and drains the main looper. It finds the home tab fragment one level
 * below the activity's fragments and the resumed Popular fragment inside it, then fills that
 * fragment's feed view model with two plain article cards. After delete events for both groups are
 * posted on the default EventBus and the looper is drained again, only group 1 may remain.
 */
package com.ss.android.buzz.home.category.popular

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.eventbus.DeleteEvent
import com.ss.android.buzz.home.BuzzHomeTabFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A post that its author deleted leaves the Popular page that the main screen opens. */
@RunWith(RobolectricTestRunner::class)
class PopularFeedComponentTest {
    /**
     * A bare article card that uses the given number as both its group id and its item id.
     */
    private class Card(groupId: Long) : BaseArticleCardModel(groupId, groupId, "", 0, 0.0)

    @Test
    fun aDeletedPostLeavesThePopularFeed() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        page.feedViewModel.replaceCards(listOf(Card(1L), Card(2L)))

        EventBus.getDefault().post(DeleteEvent(1L, false))
        /**
         * This event differs from the one above only in its second argument, and it is this card,
         * 2, that leaves while card 1 stays.
         */
        EventBus.getDefault().post(DeleteEvent(2L, true))
        ShadowLooper.idleMainLooper()

        val left = page.feedViewModel.currentCardList!!.cardModels.map { (it as BaseArticleCardModel).groupId }
        assertEquals(listOf(1L), left)
    }
}
