/*
 * Checks that the openProfile extension on Context starts ProfileActivity. The started intent is
 * read from the Robolectric shadow and must carry the user id and where the tap came from.
 */
package com.bytedance.i18n.im.conversation_detail.util

import com.ss.android.buzz.profile2.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A chat's avatar tap opens that user's profile page, saying where it was opened from. */
@RunWith(RobolectricTestRunner::class)
class ConversationActionsKtTest {
    @Test
    fun anAvatarTapOpensThatUsersProfile() {
        val app = RuntimeEnvironment.getApplication()
        // Calls it on the application context, which has no activity of its own.
        app.openProfile(7L, "https://a.b/7.png", "chat", "im", 0L)

        val started = shadowOf(app).nextStartedActivity
        // The intent is resolved through the package manager, so the check holds whether it names
        // its target class directly or by action.
        assertEquals(ProfileActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        assertEquals(7L, started.getLongExtra("user_id", 0L))
        assertEquals("chat", started.getStringExtra("enter_profile_click_by"))
    }
}
