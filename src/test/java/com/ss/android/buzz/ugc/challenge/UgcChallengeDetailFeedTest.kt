/*
 * Asks the registered feed card service for a challenge detail feed with category 525. It checks
 * that the result is a feed fragment whose arguments carry that category in the engine parameter,
 * the ugc_challenge scene, and the legacy and detail challenge components in that order.
 */
package com.ss.android.buzz.ugc.challenge

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putCategoryName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcChallengeDetailFeedTest {
    @Test
    fun aChallengePageGetsTheFeedOfItsCategoryWithItsComponents() {
        // As the challenge page asks for it: category "525" for an effect challenge.
        val feed = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            null, Bundle().putCategoryName("525"), "", FeedType.UGC_CHALLENGE_DETAIL_FEED
        )

        assertTrue(feed is FeedFragment)
        val args = feed.requireArguments()
        // The engine parameter travels as a Serializable under CORE_ENGINE_PARM.
        assertEquals("525", (args.getSerializable("CORE_ENGINE_PARM") as JigsawCoreEngineParam).category)
        assertEquals("ugc_challenge", args.getString("FEED_SCENE"))
        // Lists compare in order, so the legacy component must come first.
        assertEquals(
            listOf("BuzzUgcChallengeLegacyFeedComponent", "BuzzUgcChallengeDetailFeedComponent"),
            args.getStringArrayList("FEED_COMPONENT_IDS")
        )
    }
}
