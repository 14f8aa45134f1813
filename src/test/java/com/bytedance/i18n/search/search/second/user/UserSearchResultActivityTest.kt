/*
 * Checks the user search result screen in two ways. The first test checks that the router path
 * used by a person card's see-all row resolves to this activity and that its result page sends a
 * user-tab search with the keyword and source. The second checks that recreating the activity
 * leaves exactly one result page. Each test gets a fresh local server on the search path that
 * records raw queries into a blocking queue, and the server is stopped after each test.
 */
package com.bytedance.i18n.search.search.second.user

import android.os.Looper
import android.view.View
import com.bytedance.router.SmartRouter
import world.social.group.video.share.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UserSearchResultActivityTest {
    private lateinit var server: LocalServer
    private val queries = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/general/search_v2") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            "{\"message\":\"success\",\"search_id\":7,\"offset\":20,\"has_more\":false}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun thePersonCardsSeeAllRouteOpensTheUserSearchOfTheKeyword() {
        // The route and values that the All tab's person card opens for its "see all" row.
        val app = RuntimeEnvironment.getApplication()
        // b() turns the route and its params into an Intent, asserted non-null so a missing route
        // fails here.
        val intent = SmartRouter.buildRoute(app, "//buzz/search/user_result")
            .withParam("search_from", "search_card_more")
            .withParam("keyword", "cats")
            .b()!!
        // Resolving through the package manager checks that the manifest maps this intent to the
        // activity, not only that the activity can be built directly.
        assertEquals(UserSearchResultActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(UserSearchResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentByTag("fragment") as UserSearchResultSecondFragment
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.title_bar_layout).visibility)

        // Waits up to ten seconds for the page's first search; if none arrives, the !! fails with
        // a NullPointerException rather than an assertion message.
        val sent = queries.poll(10, TimeUnit.SECONDS)!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("cats", sent["keyword"])
        // The user page sends user as its tab, where the topic page sends forum.
        assertEquals("user", sent["search_tab"])
        assertEquals("search_card_more", sent["search_from"])
    }

    @Test
    fun aRecreatedScreenKeepsOneResultPage() {
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/search/user_result")
            .withParam("keyword", "cats")
            .b()!!
        // The controller is kept, not just the activity, so the same activity can be recreated
        // below.
        val controller = Robolectric.buildActivity(UserSearchResultActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation: the fragment manager restores the result page, and onCreate adds none over it.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // Counts result pages of this type among the top-level fragments; a page added again on
        // restore would make the count two.
        val pages = controller.get().supportFragmentManager.fragments.filterIsInstance<UserSearchResultSecondFragment>()
        assertEquals(1, pages.size)
    }
}
