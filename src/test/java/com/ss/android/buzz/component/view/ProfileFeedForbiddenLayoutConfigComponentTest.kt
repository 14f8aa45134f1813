/*
 * Opens a whole ProfileFragment for user 7 against a local server, so the post tab is created by
 * the profile itself among its child fragments. In one test the homepage answer marks the profile
 * as blocking, and the test polls every child fragment's view for the block cover. In the other,
 * the server serves one post, then the stream answer turns to an error and the tab is refreshed;
 * the post tab's list must still be visible afterwards. Both polls use a 10 s deadline and idle
 * the main looper every 20 ms.
 */
package com.ss.android.buzz.component.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.profile2.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/**
 * The post tab of a profile that the user blocks shows the forbidden layout's block cover; a failed
 * load leaves the posts of a tab that has some in view.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFeedForbiddenLayoutConfigComponentTest {
    /**
     * Nullable, so teardown can skip it when no server was started.
     */
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * Builds a bare AppCompat activity with an AppCompat theme and commits the profile into its
     * content view right away.
     */
    private fun openProfile(): ProfileFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The profile is opened for user_id 7, which matches the user_id in the served homepage
        // answers.
        val page = ProfileFragment().apply { arguments = Bundle().apply { putLong("user_id", 7L) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun aBlockedProfilesPostTabShowsTheBlockCover() {
        // The homepage answer sets is_blocking_profile to true and post_count to 3.
        server = LocalServer().answer("/user/profile/homepage") {
            """{"message":"success","data":{"user_id":7,"name":"Ann","post_count":3,"is_blocking_profile":true}}"""
        }.start()
        val page = openProfile()

        var cover: View? = null
        val deadline = System.currentTimeMillis() + 10_000
        // The cover is searched for afresh each round, because the child fragments and their views
        // appear only as the profile handles its answers.
        while (cover?.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            // Takes the first child fragment whose view contains the cover.
            cover = page.childFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.block_cover_view) }
        }
        assertEquals(View.VISIBLE, cover?.visibility)
    }

    @Test
    fun aFailedRefreshKeepsThePostsOfTheTabInView() {
        // Read inside the stream handler, so setting it later changes only the answers to later
        // requests.
        var failing = false
        server = LocalServer().answer("/user/profile/homepage") {
            """{"message":"success","data":{"user_id":7,"name":"Ann","post_count":1}}"""
        }.answer("/stream") {
            if (failing) """{"message":"error"}"""
            else """{"message":"success","data":{"items":[{"list_style":63,"group_id":301,"item_id":301,"title":"A post"}],"has_more":false}}"""
        }.start()
        val page = openProfile()
        // A lambda, not a value, so each call finds the post tab among the current child fragments
        // by its FEED_SCENE argument profile_post.
        val posts = { page.childFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull { it.arguments?.getString("FEED_SCENE") == "profile_post" } }
        // Polls until done holds or 10 s pass, idling the main looper every 20 ms, without failing
        // on timeout.
        val idleUntil = { done: () -> Boolean ->
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // Waits for the served post to reach the tab's model before the refresh.
        idleUntil { posts()?.feedModel?.isNotEmpty() == true }

        failing = true
        // From here on the stream endpoint answers with message error.
        posts()!!.requestRefresh(true)
        // Waits until the refresh posts any load state, so the list is checked after the failure
        // has been handled.
        idleUntil { posts()!!.feedViewModel.getLoadStateLiveData().value != null }
        assertEquals(View.VISIBLE, posts()!!.recyclerView!!.visibility)
    }
}
