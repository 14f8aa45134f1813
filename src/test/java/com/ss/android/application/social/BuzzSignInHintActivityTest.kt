/*
 * Starts a login through SocialLoginHelper.startLogin from a plain FragmentActivity. It checks
 * that the login opens BuzzSignInHintActivity, that the sign-in page shows its list of platforms,
 * and that the callback passed to startLogin runs only once that page is destroyed.
 */
package com.ss.android.application.social

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzSignInHintActivityTest {
    @Test
    fun aLoginFlowOpensTheSignInPageAndCallsBackWhenItCloses() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var calledBack = false
        // The trailing lambda is the completion callback; the string and null arguments are passed
        // as they stand.
        SocialLoginHelper.startLogin(page, "me", "default", null, null, null, null) { calledBack = true }

        val intent = shadowOf(page).nextStartedActivity
        assertEquals(BuzzSignInHintActivity::class.java.name, intent.component?.className)
        val signIn = Robolectric.buildActivity(BuzzSignInHintActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The default layout style opens on the list of sign-in platforms.
        assertNotNull(signIn.get().findViewById<RecyclerView>(R.id.recycler_view))
        // The callback must not have run while the sign-in page is still open.
        assertTrue(!calledBack)

        // Drives the page through pause, stop and destroy, after which the callback must have run.
        signIn.pause().stop().destroy()
        assertTrue(calledBack)
    }
}
