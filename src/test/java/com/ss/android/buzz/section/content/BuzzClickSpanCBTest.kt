/*
 * Fires a mention span click with a user_profile_v2 link and follows the recorded intent. It must
 * resolve to ProfileActivity and carry group_text_at as the click source, and once launched, the
 * activity's single fragment must hold user id 7.
 */
package com.ss.android.buzz.section.content

import android.os.Looper
import com.ss.android.buzz.profile2.ProfileActivity
import com.ss.android.buzz.profile2.ProfileFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped mention in a post's text opens the profile page of that user. */
@RunWith(RobolectricTestRunner::class)
class BuzzClickSpanCBTest {
    @Test
    fun aTappedMentionOpensThatUsersProfile() {
        val app = RuntimeEnvironment.getApplication()
        // No activity is built before the click, so the start is read from the application's
        // shadow.
        BuzzClickSpanCB(EventParamHelper(null, "feed")).onSpanClick("sslocal://topbuzz/user_profile_v2?user_id=7", 1, 0)

        val started = shadowOf(app).nextStartedActivity
        // Resolving through the package manager accepts any intent that reaches ProfileActivity,
        // whether explicit or implicit.
        assertEquals(ProfileActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        assertEquals("group_text_at", started.getStringExtra("enter_profile_click_by"))
        val page = Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get()
        // Runs work queued on the main looper, such as a pending fragment transaction, before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7L, (page.supportFragmentManager.fragments.single() as ProfileFragment).userId)
    }
}
