/*
 * Checks how the feed service turns a home category into a stub feed page. The first test stores
 * three categories of type 14 in local settings before the main activity starts and moves the home
 * pager to the third. It then checks that the resumed page is a FeedFragment whose engine
 * parameters, scene name and component list all belong to category 652. The second test calls the
 * service directly with category 637 and a custom component list, and checks the final component
 * order.
 */
package com.ss.android.buzz.home.category.stub

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putCategoryName
import com.ss.android.buzz.feed.putFeedType
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** A home category that no page factory takes opens as the stub feed of that category. */
@RunWith(RobolectricTestRunner::class)
class StubFeedFragmentCreatorTest {
    @Test
    fun storedCategoryOpensItsStubFeedTab() {
        // Written before the activity is built so that the home tab starts from these three
        // categories; pager index 2 below is therefore Happening, 652.
        SettingsProvider.getLocalSettings(IHomeLocalSettings::class).categoryList = listOf(
            BuzzCategory("72", "Following").apply { type = 14 },
            BuzzCategory("391", "Popular").apply { type = 14 },
            BuzzCategory("652", "Happening").apply { type = 14 }
        )
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()

        home.requireView().findViewById<ViewPager2>(R.id.viewPager2).currentItem = 2
        ShadowLooper.idleMainLooper()

        // single fails unless exactly one child fragment of the home tab is resumed, which is the
        // page the pager shows.
        val page = home.childFragmentManager.fragments.single { it.isResumed }
        assertTrue(page is FeedFragment)
        val param = page.requireArguments().getSerializable("CORE_ENGINE_PARM") as JigsawCoreEngineParam
        assertEquals("652", param.category)
        assertEquals("0", param.extraQueryParams()["module_id"])
        // The scene name is the stub fragment name, a colon and the category id, here
        // StubFeedFragment:652.
        assertEquals("StubFeedFragment:652", page.requireArguments().getString("FEED_SCENE"))
        assertTrue(page.requireArguments().getStringArrayList("FEED_COMPONENT_IDS")!!.contains("StubFeedPageComponent"))
    }

    @Test
    fun videoCategoryGetsTheDividerAndEachComponentOnce() {
        val bundle = Bundle().putFeedType(14).putCategoryName("637")
        bundle.putStringArrayList("CUSTOM_COMPONENT_IDS", arrayListOf("user_recommend_component"))
        val args = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(EventParamHelper(null, "home"), bundle, "f637", FeedType.STUB_FEED)
            .requireArguments()

        // Worked case: the custom id from the bundle comes first, then the divider that 637
        // receives, then the stub page component, and no id appears twice.
        assertEquals(
            arrayListOf("user_recommend_component", "TopDividerComponent", "StubFeedPageComponent"),
            args.getStringArrayList("FEED_COMPONENT_IDS")
        )
    }
}
