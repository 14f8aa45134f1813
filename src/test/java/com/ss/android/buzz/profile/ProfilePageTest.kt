package com.ss.android.buzz.profile

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile2.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer

/** A user's profile page loads the profile from the server and shows its tabs, the post feed first. */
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
}
