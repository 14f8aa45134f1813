package com.ss.android.buzz.profile.section.button.other

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.ss.android.buzz.profile2.ProfileFragment
import com.ss.android.follow.view.cozy.FollowCozyView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Another user's profile page shows the follow button, and a tap follows that user at the server and counts the follower. */
@RunWith(RobolectricTestRunner::class)
class ProfileOtherButtonSectionTest {
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
        RelationshipCacheHolder.getCache().clear()
    }

    @Test
    fun anotherUsersPageShowsTheFollowButtonAndATapFollows() {
        val follows = LinkedBlockingQueue<String>()
        server = LocalServer().answer("/user/profile/homepage") {
            """{"message":"success","data":{"user_id":7,"name":"Ann","is_following":0,"followers_count":5}}"""
        }.answer("/user/follow") { exchange ->
            follows += exchange.requestBody.reader().readText()
            """{"message":"success","data":{"user_id":7}}"""
        }.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val page = ProfileFragment().apply { arguments = Bundle().apply { putLong("user_id", 7L) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        var button: FollowCozyView? = null
        while (button?.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            button = page.view?.findViewById(R.id.profile_btn_follow)
        }
        assertEquals(View.VISIBLE, button?.visibility)

        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, RelationshipCacheHolder.getCache().getStatus(7L)?.value?.isFollowedByMe)
        assertTrue(follows.poll(10, TimeUnit.SECONDS)!!.contains("\"user_id\":7"))
        assertTrue(button.isSelected)
        assertEquals("6", page.view!!.findViewById<TextView>(R.id.follower_count).text.toString())
    }
}
