/*
 * Builds the invite row inside a Robolectric activity, binds it to a contact who has no account
 * along with an invite, clicks its invite button and reads the next intent the shadow activity
 * recorded as started. The click must start a chooser that wraps a send intent, and the text of
 * that intent is the invite's second text, a space and the link.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.contacts.data.InviteInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** A contact without an account is invited by sending the invite text and link through a chosen app. */
@RunWith(RobolectricTestRunner::class)
class InviteContactViewTest {
    @Test
    fun inviteButtonSendsTheInviteLink() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = InviteContactView(activity)
        view.bindInvite(
            ContactUser(customText = "Ann"),
            "5 chips",
            InviteInfo("Join me", "Come and see", "http://localhost/invite"),
            EventParamHelper(null, "contacts")
        )

        view.findViewById<View>(R.id.invite_btn).performClick()

        // Robolectric records started activities instead of launching them, so this takes the next
        // intent recorded after setup.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Come and see http://localhost/invite", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
