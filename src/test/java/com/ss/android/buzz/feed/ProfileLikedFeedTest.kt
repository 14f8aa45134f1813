/*
 * Checks the arguments that FeedCardService gives a fragment for the liked feed type. The engine
 * parameters are read back as a serialized JigsawCoreEngineParam under the "CORE_ENGINE_PARM" key.
 * The category parameter passed in, "42", must show up both in those parameters and as the
 * LAYER_PATH argument. The category is fixed at "1100" and the scene at "profile_liked".
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile's liked tab is a feed page of the user's liked posts, loaded only by refresh. */
@RunWith(RobolectricTestRunner::class)
class ProfileLikedFeedTest {
    @Test
    fun likedTabLoadsTheLikedFeedOfTheUser() {
        val bundle = Bundle().apply { putString("category_parameter", "42") }
        val fragment = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(EventParamHelper(null, "profile"), bundle, null, FeedType.LIKED_FEED)

        val args = fragment.requireArguments()
        // The cast fails the test if the key is missing or holds another type.
        val param = args.getSerializable("CORE_ENGINE_PARM") as JigsawCoreEngineParam
        assertEquals(JigsawCoreEngineParam.FEED_TYPE_BUZZ_PROFILE_LIKED, param.feedType)
        // The category is not taken from the bundle; it is set for this feed type.
        assertEquals("1100", param.category)
        assertEquals("42", param.categoryParameter)
        assertEquals("profile_liked", args.getString("FEED_SCENE"))
        assertEquals("42", args.getString("LAYER_PATH"))
    }
}
