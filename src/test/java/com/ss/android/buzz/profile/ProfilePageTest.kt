package com.ss.android.buzz.profile

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.common_component.performance.request_preload.RequestPreloadManager
import com.bytedance.i18n.common_component.performance.request_preload.RequestPreloader
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.preload.ProfileHeaderPreloadRequest
import com.ss.android.buzz.profile.preload.ProfileRequest
import com.ss.android.buzz.profile2.BuzzProfileRepository
import com.ss.android.buzz.profile2.ProfileActivity
import com.ss.android.buzz.profile2.ProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.awaitLeftoverWork
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** A user's profile page loads the profile from the server and shows its tabs, the post feed first, with the user's posts. */
@RunWith(RobolectricTestRunner::class)
class ProfilePageTest {
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun theLoadedProfileShowsItsPostTabFirst() {
        var asked = ""
        server = LocalServer().answer("/user/profile/homepage") { exchange ->
            asked = exchange.requestURI.query.orEmpty()
            """{"message":"success","data":{"user_id":7,"name":"Ann","post_count":3}}"""
        }.start()
        // The page opens only inside an AppCompatActivity, as the main screen is.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val page = ProfileFragment().apply { arguments = Bundle().apply { putLong("user_id", 7L) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        while (page.tabs.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(true, asked.contains("user_id=7"))
        // Another user's page has no saved tab.
        assertEquals(listOf("post", "album"), page.tabs.map { it.id })
        assertEquals(2, page.tabAdapter?.itemCount)
        shadowOf(Looper.getMainLooper()).idle()
        // The pager shows the post feed first.
        val shown = page.childFragmentManager.fragments.firstOrNull { it.isVisible }
        assertEquals(true, ClassRegistry.require(FeedCardService::class.java).isFeedType(shown, FeedType.POST_FEED))
    }

    @Test
    fun aFinishedHeaderPreloadIsTakenWithoutAnotherRequest() {
        val asked = AtomicInteger()
        server = LocalServer().answer("/user/profile/homepage") {
            asked.incrementAndGet()
            """{"message":"success","data":{"user_id":8,"name":"Bo"}}"""
        }.start()
        // The page preloads its header when it is hidden; the preload ends before the page shows again.
        RequestPreloadManager.preload(ProfileHeaderPreloadRequest("8"))
        val deadline = System.currentTimeMillis() + 10_000
        while (asked.get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        awaitLeftoverWork()

        // As BuzzProfileRepository asks for the header when the page shows.
        val header = runBlocking {
            RequestPreloader.requestForResult(ProfileRequest("8")) { BuzzProfileRepository().getHomepageUrl(8L) }
        }
        assertEquals(true, header.contains("\"Bo\""))
        assertEquals(1, asked.get())
    }

    @Test
    fun aProfileLinkShowsTheUsersPostsBelowTheHeader() {
        server = LocalServer().answer("/user/profile/homepage") {
            """{"message":"success","data":{"user_id":7,"name":"Ann","posts_count":1}}"""
        }.answer("/stream") {
            """{"message":"success","data":{"items":[{"list_style":63,"group_id":101,"item_id":101,"content":"A post"}],"has_more":false}}"""
        }.start()
        // As the router opens //buzz/user_profile_v2?user_id=7: the id comes as link text.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("user_id", "7")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()

        val list = { activity.findViewById<RecyclerView>(R.id.feed_list) }
        val deadline = System.currentTimeMillis() + 20_000
        while ((list()?.childCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }

        // The post tab's list has room under the header, so the served post gets its row.
        assertEquals(true, (list()?.childCount ?: 0) > 0)
    }
}
