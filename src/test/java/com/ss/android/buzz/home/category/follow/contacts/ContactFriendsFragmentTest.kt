/*
 * Adds the contact friends fragment to a bare activity. Robolectric grants no runtime permissions
 * unless a test does, so the page is expected to show its permission request instead of the
 * friends list.
 */
package com.ss.android.buzz.home.category.follow.contacts

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class ContactFriendsFragmentTest {
    @Test
    fun withoutContactsPermissionThePageAsksForItInsteadOfListing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ContactFriendsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The permission is checked on a background thread and the answer shown on the main one.
        val deadline = System.currentTimeMillis() + 5000
        // Polls up to 5 s, sleeping 10 ms and idling the main looper each round, until the
        // permission button is in the view tree. On timeout, the assertion below fails.
        while (fragment.requireView().findViewById<View>(R.id.get_permission_button) == null &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One more idle runs any main-looper work still queued after the button appeared, before
        // visibilities are read.
        shadowOf(Looper.getMainLooper()).idle()

        val button = fragment.requireView().findViewById<View>(R.id.get_permission_button)
        assertNotNull(button)
        // The button's parent is checked rather than the button itself, so the container holding
        // the permission prompt must be visible.
        assertEquals(View.VISIBLE, (button.parent as View).visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.contact_friends_list).visibility)
    }
}
