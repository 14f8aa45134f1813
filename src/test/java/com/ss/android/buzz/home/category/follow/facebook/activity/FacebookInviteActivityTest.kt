/*
 * Opens the Facebook invite activity through its full setup lifecycle and checks that the invite
 * button is shown and the activity is not finishing. It then clicks the back icon and expects the
 * activity to be finishing.
 */
package com.ss.android.buzz.home.category.follow.facebook.activity

import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The Facebook invite page shows its invite button, and its back icon closes it. */
@RunWith(RobolectricTestRunner::class)
class FacebookInviteActivityTest {
    @Test
    fun invitePageOpensAndItsBackIconClosesIt() {
        val activity = Robolectric.buildActivity(FacebookInviteActivity::class.java).setup().get()
        assertTrue(activity.findViewById<View>(R.id.fb_invite_btn).isShown)
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.fb_back_icon).performClick()

        assertTrue(activity.isFinishing)
    }
}
