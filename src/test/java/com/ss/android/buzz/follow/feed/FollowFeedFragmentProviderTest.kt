/*
 * Asks the registry's feed tab service for the fragment of category "72". It checks that the
 * result is a feed fragment whose arguments carry that category, feed type 14, the V2 action bar
 * style and the four component ids.
 */
package com.ss.android.buzz.follow.feed

import android.os.Bundle
import com.bytedance.i18n.business.tab.service.FeedTabService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab's follow category ("72") is made by the feed tab service as the pager asks for it. */
@RunWith(RobolectricTestRunner::class)
class FollowFeedFragmentProviderTest {
    @Test
    fun theFollowCategoryOpensAFeedOfItsComponents() {
        val fragment = ClassRegistry.getService(FeedTabService::class.java, 237, 2)
            .createFragment(null, Bundle(), "72")

        assertTrue(fragment is FeedFragment)
        val args = fragment.requireArguments()
        assertEquals("72", args.getString("CATEGORY_NAME"))
        assertEquals(14, args.getInt("FEED_TYPE"))
        assertEquals("V2", args.getString("ACTION_BAR_STYLE"))
        // List equality also compares order, so the components must come in exactly this sequence.
        assertEquals(
            listOf("TopDividerComponent", "follow_feed_component_v2", "user_recommend_component", "follow_consume_component"),
            args.getStringArrayList("FEED_COMPONENT_IDS")
        )
    }
}
