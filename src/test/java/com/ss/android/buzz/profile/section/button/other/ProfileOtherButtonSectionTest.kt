/*
 * Runs the profile page fragment for another user against a local server and walks the follow
 * button through unfollow and then follow. The homepage reply says the viewer follows the user,
 * who has five followers. Each follow or unfollow request body lands in a blocking queue from the
 * server thread, so the test waits for a request with a timed poll. Between taps the main looper
 * is idled so clicks, dialogs and replies take effect, and the follower count and button word are
 * checked after each. The relationship cache holds the follow state by user id, so tearDown clears
 * it along with stopping the server.
 */
package com.ss.android.buzz.profile.section.button.other

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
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
import world.social.group.video.share.awaitLeftoverWork
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Another user's profile page, opened by a follower, shows the message button's word and the follow button's followed word;
 * a confirmed tap unfollows, and the next tap follows that user at the server and counts the follower, the word following each state.
 */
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
        // a follow that an earlier test's tap sent would land on this server before this test's unfollow
        awaitLeftoverWork()
        // A thread-safe queue, because the server handlers add to it on their own thread while the
        // test polls it; the unfollow handler prefixes its entry so the two kinds can be told
        // apart.
        val follows = LinkedBlockingQueue<String>()
        server = LocalServer().answer("/user/profile/homepage") {
            """{"message":"success","data":{"user_id":7,"name":"Ann","is_following":1,"followers_count":5}}"""
        }.answer("/user/follow") { exchange ->
            follows += exchange.requestBody.reader().readText()
            """{"message":"success","data":{"user_id":7}}"""
        }.answer("/user/unfollow") { exchange ->
            follows += "unfollow " + exchange.requestBody.reader().readText()
            """{"message":"success","data":{"user_id":7}}"""
        }.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, since AppCompat widgets need an
        // AppCompat theme when they inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val page = ProfileFragment().apply { arguments = Bundle().apply { putLong("user_id", 7L) } }
        // commitNow attaches the page and creates its view at once; the homepage data still
        // arrives from the server later.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        var button: FollowCozyView? = null
        // The button is looked up again on each pass and counts as ready only when visible, which
        // the loop treats as the sign that the homepage reply has been handled; up to ten seconds
        // are allowed.
        while (button?.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            button = page.view?.findViewById(R.id.profile_btn_follow)
        }
        assertEquals(View.VISIBLE, button?.visibility)
        val word = { button!!.findViewById<TextView>(R.id.followable_btn).text.toString() }
        val message = page.view!!.findViewById<TextView>(R.id.profile_im_entrance)
        assertEquals(View.VISIBLE to "Message", message.visibility to message.text.toString())
        assertEquals("Following", word())

        // Unfollowing asks first; its first button confirms.
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("KirbyDialog") as KirbyDialog
        // views lists the dialog's tree root first, depth first, so index 0 is the first
        // KirbyButton in layout order.
        views(dialog.requireView()).filterIsInstance<KirbyButton>()[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Waits up to ten seconds for the server to see a request; a null from poll fails on the
        // !! operator, and a follow arriving first fails the prefix check.
        assertTrue(follows.poll(10, TimeUnit.SECONDS)!!.startsWith("unfollow"))
        val followers = { page.view!!.findViewById<TextView>(R.id.follower_count).text.toString() }
        // The homepage gave 5 followers, so one unfollow shows 4 and the word becomes Follow.
        assertEquals("4" to "Follow", followers() to word())

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Read right after idling and before the follow request is awaited, so the cache must
        // already mark user 7 as followed by then.
        assertEquals(true, RelationshipCacheHolder.getCache().getStatus(7L)?.value?.isFollowedByMe)
        assertTrue(follows.poll(10, TimeUnit.SECONDS)!!.contains("\"user_id\":7"))
        assertTrue(button.isSelected)
        // Back to the homepage's 5 and Following once the follow is counted.
        assertEquals("5" to "Following", followers() to word())
    }

    /**
     * Recursive pre-order walk: the root, then each child's subtree in child order; a view that is
     * not a group yields only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
