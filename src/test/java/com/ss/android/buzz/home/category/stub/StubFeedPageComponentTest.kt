/*
 * Checks that the main screen's tab-reselect signal reloads a stub feed. A LocalServer answers
 * every stream request with an empty successful page and counts only the requests whose query
 * carries category=652. The test stores three categories, opens the main activity, pages to the
 * third and waits for its first load to finish. It records the count, sets the main view state's
 * unread count to the home tab id and waits for the count to rise.
 */
package com.ss.android.buzz.home.category.stub

import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceService
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.settings.IHomeLocalSettings
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** Tapping the home tab again while a stub feed shows loads that feed again. */
@RunWith(RobolectricTestRunner::class)
class StubFeedPageComponentTest {
    private lateinit var server: LocalServer
    /**
     * Incremented on the server's threads and read on the test thread, hence atomic.
     */
    private val requests = AtomicInteger()

    @Before
    fun startServer() {
        // rawQuery can be null when a request has no query, and the safe call with == true treats
        // such a request as not matching.
        server = LocalServer().answer("/stream") { exchange ->
            if (exchange.requestURI.rawQuery?.contains("category=652") == true) requests.incrementAndGet()
            "{\"message\":\"success\",\"data\":{\"items\":[],\"has_more\":false}}"
        }.start()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls for up to ten seconds. Each round sleeps 20 ms so server threads can answer, then
     * drains the main looper so their results are delivered. On timeout it returns silently and
     * leaves the asserts to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun tappingTheHomeTabAgainReloadsTheStubFeed() {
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
        val page = home.childFragmentManager.fragments.filterIsInstance<FeedFragment>().single { it.isResumed }
        // Waiting until loading has also ended means the count read next already includes the
        // first load, so only a further request can raise it.
        waitFor { page.feedViewModel.cardListData.value != null && !page.feedViewModel.isLoading() }
        val before = requests.get()

        ClassRegistry.require(HeloEntranceService::class.java).getMainViewState(activity)!!.unreadCount.value = R.id.buzz_tab_id_home
        // Advances the main looper clock by 200 ms so tasks posted with a short delay also run
        // before the wait on the server.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        waitFor { requests.get() > before }

        assertTrue(requests.get() > before)
    }
}
