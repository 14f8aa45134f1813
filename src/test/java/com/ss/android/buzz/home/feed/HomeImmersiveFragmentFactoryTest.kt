/*
 * Asks the feed card service for the home immersive feed type, with an empty bundle and no event
 * helper. The result must be a FeedFragment marked with immersive style 1, whose engine parameters
 * target category 637 in video_immersive mode and whose component list includes the vertical
 * immersive component.
 */
package com.ss.android.buzz.home.feed

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.feed.framework.FeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab's immersive page (category 637, type 22) gets a vertical immersive feed of 637. */
@RunWith(RobolectricTestRunner::class)
class HomeImmersiveFragmentFactoryTest {
    @Test
    fun theHomeImmersiveFeedIsAVerticalImmersiveFeedOfItsCategory() {
        // The bundle is empty, so the category and mode asserted below come from the service
        // rather than from the caller.
        val feed = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(null, Bundle(), "BuzzMainFragmentFullScreen", FeedType.HOME_IMMERSIVE_FEED)
        assertTrue(feed is FeedFragment)
        val args = feed.requireArguments()
        assertEquals(1, args.getInt("immersive_style"))
        val engine = args.getSerializable("CORE_ENGINE_PARM") as JigsawCoreEngineParam
        assertEquals("637", engine.category)
        assertEquals("video_immersive", engine.extraQueryParams()["mode"])
        assertTrue(args.getStringArrayList("FEED_COMPONENT_IDS")!!.contains("BuzzImmersiveVerticalComponentV2"))
    }
}
