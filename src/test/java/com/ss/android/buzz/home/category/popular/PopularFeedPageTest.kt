/*
 * Starts the main activity, finds the resumed Popular feed fragment under the home tab and reads
 * the component ids from its arguments. Among all ComponentProvider services it takes the one with
 * id popular_consume_component and checks that this id is in the page's list. That provider then
 * builds a component for the page, which must be a PopularConsumeComponent bound to the same
 * fragment.
 */
package com.ss.android.buzz.home.category.popular

import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.home.BuzzHomeTabFragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The Popular page that the main screen opens finds the provider of its consume component. */
@RunWith(RobolectricTestRunner::class)
class PopularFeedPageTest {
    @Test
    fun thePopularPageBuildsItsConsumeComponent() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }

        val ids = page.requireArguments().getStringArrayList("FEED_COMPONENT_IDS")!!
        // single fails if no provider claims this id, or if more than one does.
        val provider = ServiceManager.getServices(ComponentProvider::class.java).asSequence()
            .single { it.componentId == "popular_consume_component" }
        assertTrue(ids.contains(provider.componentId))
        val component = provider.createComponent(page, page.viewLifecycleOwnerLiveData, page.feedEventManager)
        assertTrue(component is PopularConsumeComponent)
        assertSame(page, component.fragment)
    }
}
