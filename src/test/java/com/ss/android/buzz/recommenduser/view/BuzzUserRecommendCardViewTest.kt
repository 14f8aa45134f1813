/*
 * Builds a recommend card in a Robolectric app context, gives it a horizontal list view under the
 * recmd_user_list id and two freshly built profiles, then records each removal notice the card's
 * adapter sends. The data source and the adapter's items are filled separately, so the test copies
 * one into the other before removing anything.
 */
package com.ss.android.buzz.recommenduser.view

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzUserRecommendCardViewTest {
    /** Removing a user drops its card; a user the strip does not hold removes no card. */
    @Test
    fun removeUserRemovesOnlyAHeldUser() {
        val context = RuntimeEnvironment.getApplication()
        val card = BuzzUserRecommendCardView(context)
        card.addView(BuzzRecmdHorizontalRecView(context).apply { id = R.id.recmd_user_list })
        val held = ProfileInfoModel()
        card.dataSource = mutableListOf(held, ProfileInfoModel())
        // toList hands the adapter a copy, so the data source and the adapter items are two
        // separate lists.
        card.adapter.setItems(card.dataSource.toList())
        val removed = mutableListOf<Int>()
        card.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                removed.add(positionStart)
            }
        })

        // The expected notices hold a single 0, so this call must cause no removal even though the
        // strip holds another freshly built profile.
        card.removeUser(ProfileInfoModel())
        card.removeUser(held)
        // Position 0 is where held sits; one notice shows the unmatched call removed nothing, and
        // one item is left.
        assertEquals(listOf(0), removed)
        assertEquals(1, card.adapter.items.size)
    }
}
